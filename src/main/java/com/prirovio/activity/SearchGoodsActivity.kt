/*
 * Searches one store's goods by keyword and shows the results in a paged list. Submitting the
 * search field stores the keyword, resets page to 1 and calls getData. getData posts the page,
 * store id and keyword through the presenter. The presenter answers with getGoodsList or
 * getGoodsListFaile. getGoodsList clears the list on page 1, appends the results, and tells the
 * adapter whether more pages exist. onLoadMore advances page and repeats the request with the same
 * keyword. The page counter, the keyword and mList are shared by all these steps.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.KeyboardUtils
import com.common.utils.ToastUtils
import com.prirovio.R
import com.prirovio.adapter.GoodsManagerListAdapter
import com.prirovio.mvp.model.GoodsManagerModel
import com.prirovio.mvp.presenter.GoodsManagerPresenter
import com.prirovio.mvp.view.GoodsManagerView
import kotlinx.android.synthetic.main.activity_search_goods.*

/**
 *搜索商品
 */
class SearchGoodsActivity : BaseMvpActivity<GoodsManagerModel, GoodsManagerView, GoodsManagerPresenter>(), GoodsManagerView,
    OnLoadMoreListener {
    private var shopId = 0
    // One-based page number sent as pageNumber. onLoadMore increments it before the request, and a
    // failed load-more steps it back.
    private var page = 1
    private var key = ""
    private var mList = mutableListOf<GoodsBean.ListBean>()
    private lateinit var mAdapter: GoodsManagerListAdapter
    private var isB = false

    override fun getLayoutId(): Int {
        return R.layout.activity_search_goods
    }

    override fun isActionBar(): Boolean {
        return true
    }

    // Only a load-more failure rolls the page back and marks the adapter's load-more as failed. A
    // failure on page 1 leaves page and the list as they were.
    override fun getGoodsListFaile() {
        if (page > 1) {
            page--
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun getGoodsType(list: List<GoodsSortBean>) {

    }

    companion object {
        fun startActivity(context: Context, shopId: Int, isB: Boolean) {
            val intent = Intent(context, SearchGoodsActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("isB", isB)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setBackClick()
        setTitle("商品搜索")
        shopId = intent.getIntExtra("shopId", 0)
        isB = intent.getBooleanExtra("isB", false)
        initGoodsList()
        initEditText()
        // The posted call runs 100 ms later and then shows the soft keyboard and focuses the
        // search field.
        et_search.postDelayed({
            KeyboardUtils.showSoftInput(this@SearchGoodsActivity)
            et_search.requestFocus()
        }, 100)
    }

    /**
     * 搜索框
     */
    private fun initEditText() {
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a query, and returning false leaves
                // the event to default handling. An empty field shows a toast and sends no
                // request.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(this@SearchGoodsActivity) //隐藏软件盘
                    val search = view.text.toString()
                    if (TextUtils.isEmpty(search)) {
                        ToastUtils.show("搜索的内容不能为空")
                    } else {
                        KeyboardUtils.hideKeyboard(et_search) //隐藏键盘
                        key =  view.text.toString()
                        // A new keyword restarts at page 1, so getGoodsList replaces the old
                        // results instead of appending.
                        page = 1
                        getData()
                    }
                }
                return false
            }
        })
    }

    private fun getData(){
        // With no presenter, nothing is sent and the page counter stays as it is.
        if (presenter!=null){
            // The request body carries the page size, the current page, the store id, the keyword
            // and a fixed formStore value of "true".
            val map = HashMap<String,String>()
            map["pageSize"] = Constants.PAGE_SIZE.toString()
            map["pageNumber"] = page.toString()
            map["storeId"] = shopId.toString()
            map["search"] = key
            map["formStore"] = "true"
            val body= Api.getRequestBody(map)
            presenter.getGoodsList(body)
        }
    }

    private fun initGoodsList() {
        mAdapter = GoodsManagerListAdapter(R.layout.adapter_goods_manager_list, mList)
        InitUtils(this, rv_goods)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .setCanVerticalScroll(true)
            .initAdapter(mAdapter, true)
            .setCanSupportsChangeAnimations(false)
            .initLoadMore(this)
        // Opens AddGoodsActivity for the tapped item. The adapter was built on mList itself, so
        // position indexes mList directly.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            AddGoodsActivity.startActivity(this,mList[position].id,shopId)
        }
    }

    override fun getGoodsList(bean: GoodsBean) {
        // Load-more is re-enabled on every successful response.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList.clear()
        }
        // size is one less than the current count, floored at 0. With 10 items it is 9, and the
        // new items are announced from index 10. With 0 or 1 item, including right after a page-1
        // clear, the whole list is refreshed instead.
        val size = if (mList.size - 1 < 1) 0 else mList.size - 1
        mList.addAll(bean.list)
        if (size == 0) {
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.notifyItemRangeInserted(size + 1, bean.list.size)
        }
        // An empty combined list shows the shared empty layout and makes no load-more state call.
        if (mList.size == 0) {//如果数量为0显示为空数据
            mAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
        } else {
            // A page shorter than PAGE_SIZE is treated as the last one and ends load-more. A full
            // page leaves load-more ready for the next scroll.
            if (bean.list.size < Constants.PAGE_SIZE)
                mAdapter.loadMoreModule.loadMoreEnd(false)
            else
                mAdapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun createModel(): GoodsManagerModel {
        return GoodsManagerModel()
    }

    override fun createView(): GoodsManagerView {
        return this
    }

    override fun createPresenter(): GoodsManagerPresenter {
        return GoodsManagerPresenter()
    }

    // Called by the adapter's load-more module, and requests the next page using the last
    // submitted keyword.
    override fun onLoadMore() {
        page++
        getData()
    }
}
