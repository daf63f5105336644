/*
 * Shows a searchable, sortable, paged list of records through an MVP presenter. Every request goes
 * through getData, which packs the page, page size, sort clause and search key into a request
 * body. Search, the two sort buttons and load-more each change that state before calling it. The
 * presenter answers with getExtensionCenter or getExtensionCenterFail, which replace or append
 * rows and drive the adapter's load-more footer and empty view. page is the shared cursor: it is
 * raised before load-more, reset to 1 by a new search or sort, and stepped back on failure.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.adapter.ExtensionCenterAdapter
import com.prirovio.bean.ExtensionCenterBean
import com.prirovio.mvp.model.ExtensionCenterModel
import com.prirovio.mvp.presenter.ExtensionCenterPresenter
import com.prirovio.mvp.view.ExtensionCenterView

class ExtensionCenterAct : BaseMvpActivity<ExtensionCenterModel, ExtensionCenterView, ExtensionCenterPresenter>(), ExtensionCenterView,View.OnClickListener {

    private lateinit var mAdapter: ExtensionCenterAdapter

    /**
     * The adapter's backing list; the callbacks mutate it and then notify the adapter.
     */
    private val mList = mutableListOf<ExtensionCenterBean.DataListBean.RecordsBean>()

    /**
     * The page to request next, starting at 1; page 1 results replace the list instead of
     * appending.
     */
    private var page = 1

    /**
     * Empty until a sort button is pressed, and sent as-is in the request.
     */
    private var orderBy=""

    /**
     * True means the next press of btn_money sends ascending order; it flips on each press.
     */
    private var moneyIsDesc= true

    private var orderIsDesc=true

    private var key="";

    override fun getLayoutId(): Int {
        return R.layout.activity_extension_center
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(false).init()
        initRecyclerView()
        initEditText()
        getData()
        setClick()
    }

    private fun initRecyclerView() {
        mAdapter = ExtensionCenterAdapter(R.layout.adapter_extension_center,mList)
        InitUtils(this,findViewById<RecyclerView>(R.id.rv_list)).setCanVerticalScroll(true).setLinearLayoutManager(LinearLayoutManager.VERTICAL).initAdapter(mAdapter, false).initLoadMore(object : OnLoadMoreListener{
            override fun onLoadMore() {
                // Raised before the request; getExtensionCenterFail lowers it again if the load
                // fails.
                page++
                getData()
            }
        })
    }

    private fun initEditText(){
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only the search action is handled; other actions return false so their default
                // handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    key=v.text.toString()

                    KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_search))
                    // Resetting to page 1 makes the result replace the current rows.
                    page=1
                    getData()
                    return true;
                }
                return false;
            }

        })
    }

    private fun getData() {
        // Returns without a request if no presenter is available yet.
        if(null == presenter){
            return
        }

        val map = mutableMapOf<String, String>()

        map["pageNumber"] = "$page"
        map["pageSize"] = "${Constants.PAGE_SIZE}"
        map["orderBy"] = orderBy
        map["value"] = key
        presenter.getExtensionCenter(Api.getRequestBody(map))


    }


    private fun setClick(){
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_money).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_order).setOnClickListener(this)
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ExtensionCenterAct::class.java))
        }
    }

    override fun getExtensionCenter(bean: ExtensionCenterBean) {
        // Load-more is turned back on after every response, whether it succeeds or fails.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        findViewById<TextView>(R.id.tv_people_number).text=bean.num.toString()

        if (page == 1) {
            mList.clear()
        }

        mList.addAll(bean.dataList.records)
        mAdapter.notifyDataSetChanged()

        // The list can only be empty here when page 1 came back with no records, so the empty view
        // is shown instead of a footer.
        if (0 == mList.size) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
            return
        }

        // A short page means nothing is left, e.g. with a page size of 10, a reply of 7 records
        // calls loadMoreEnd.
        if (bean.dataList.records.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getExtensionCenterFail() {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // Undoes the increment from onLoadMore so that a retry asks for the same page, e.g. page 3
        // fails and drops to 2, and the next load-more requests 3 again.
        if (page > 1) {
            page--
        }
        // With rows already shown, the failure is reported in the load-more footer; with none, the
        // empty view is shown.
        if(mList.size>0){
            mAdapter.loadMoreModule.loadMoreFail()
        }else{
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun createModel(): ExtensionCenterModel {
        return ExtensionCenterModel()
    }
    override fun createView(): ExtensionCenterView {
        return this
    }

    override fun createPresenter(): ExtensionCenterPresenter {
        return ExtensionCenterPresenter()
    }

    override fun onClick(v: View?) {

        when(v?.id){
            R.id.tv_back ->{
                finish()
            }
            // The first press sends ascending order because moneyIsDesc starts true, and later
            // presses alternate; btn_order behaves the same on "num". Each press restarts at page
            // 1.
            R.id.btn_money ->{
                if (moneyIsDesc){
                    orderBy = "total asc"
                }else{
                    orderBy = "total  desc"
                }
                moneyIsDesc = !moneyIsDesc
                page=1
                getData()
            }
            R.id.btn_order ->{
                if (orderIsDesc){
                    orderBy = "num asc"
                }else{
                    orderBy = "num desc"
                }
                orderIsDesc = !orderIsDesc
                page=1
                getData()
            }
        }

    }
}
