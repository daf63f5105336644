/*
 * Shows a searchable, paged two-column list of scenic spots, backed by an MVP presenter that
 * reports back through getJingDianList or getJingDianListFail. The search box, pull-to-refresh and
 * load-more each set page and key, then call getData. getData sends them as one request body. The
 * callbacks merge each result into mList, which the adapter was built on. Paging state then moves
 * to done, complete or failed.
 */
package com.hjq.shopmodel.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.bean.EventBean
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.KeyboardUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.JingDianListAdapter
import com.hjq.shopmodel.bean.JingDianListBean
import com.hjq.shopmodel.mvp.model.JingDianListModel
import com.hjq.shopmodel.mvp.presenter.JingDianListPresenter
import com.hjq.shopmodel.mvp.view.JingDianListView

import kotlinx.android.synthetic.main.activity_jingdian_search.*

class JingDianSearchActivity : BaseMvpActivity<JingDianListModel, JingDianListView, JingDianListPresenter>(), JingDianListView {
    // This is the list given to the adapter, so clear and addAll here change what the grid shows,
    // and the click handler reads ids from it.
    private var mList: MutableList<JingDianListBean.RecordsBean> = ArrayList<JingDianListBean.RecordsBean>()
    // Page numbers start at 1. Refresh and a new search reset it, load-more raises it, and a
    // failed later page lowers it again.
    private var page = 1
    // Empty until the first search action, so the load started from initView asks with an empty
    // search term.
    private var key = ""
    private lateinit var mAdapter: JingDianListAdapter

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, JingDianSearchActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jingdian_search
    }

    override fun initView() {
        initAdapter()
        initSearch()
        setBackTitle("搜索景点")
        getData()
    }

    private fun initAdapter(){
        mAdapter = JingDianListAdapter(R.layout.adapter_scenic_spot_list,mList)
        // Pull-to-refresh reloads page 1 and keeps the current key.
        InitUtils(this,rv_list).setGridLayoutManager(2).initAdapter(mAdapter,false).initRefreshLayout(srl_refresh,object: InitUtils.OnReListener{
            override fun onReListener() {
                page = 1
                getData()
            }
        }).initLoadMore(object  :OnLoadMoreListener{
            override fun onLoadMore() {
                page ++
                getData()
            }
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            ActivityToActivity.toActivity("/home/AttractionsDetailsActivity", mutableMapOf("id" to mList[position].id))
        }
    }

    private fun initSearch() {
        et_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(this@JingDianSearchActivity)
                    key = v.text.toString()
                    page = 1
                    getData()
                    return true
                }
                return false
            }
        })
    }

    private fun getData() {
        // With no presenter yet, no request is sent and the list stays as it is.
        if (presenter == null) return
        var map = mutableMapOf<String, String>()
        map["search"] = key
        map["pageNumber"] = "$page"
        map["pageSize"] = "${Constants.PAGE_SIZE}"
        val requesBody = Api.getRequestBody(map)
        presenter.getJingDianList(requesBody)
    }

    override fun getJingDianList(bean: JingDianListBean) {
        srl_refresh.isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) mList.clear()
        mAdapter.notifyDataSetChanged()
        // Start index for the change notice: with 10 items already shown i is 9, and with 0 or 1
        // items it is 0.
        var i = if ((mList.size - 1) < 1) 0 else (mList.size - 1)
        mList.addAll(bean.records)
        mAdapter.notifyItemRangeChanged(i, mList.size)
        // An empty result on page 1 shows the empty layout and returns without touching load-more
        // state.
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
            return
        } else {
            // a short page means there is nothing more to load
            if (bean.records.size < Constants.PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd()
            else mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getJingDianListFail() {
        srl_refresh.isRefreshing = false
        // Rolls back the page that failed: if page 3 fails, page returns to 2, so the next
        // load-more asks for 3 again.
        if (page > 1) page--
        if (mList.size > 0)
            mAdapter.loadMoreModule.loadMoreFail()
        else
            mAdapter.setEmptyView(R.layout.empty_layout)
    }

    override fun createModel(): JingDianListModel {
        return JingDianListModel()
    }

    override fun createView(): JingDianListView {
        return this
    }

    override fun createPresenter(): JingDianListPresenter {
        return JingDianListPresenter()
    }

    override fun regEvent(): Boolean {
        return true
    }

    override fun onEventBus(event: EventBean<Any>?) {
        super.onEventBus(event)
        // A "ding_zhi_select" event closes this screen. A null event or action does not match.
        if (event?.action.equals("ding_zhi_select")) finish()
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
