/*
 * Shows a paged notice list with pull-to-refresh and load-more, and opens a detail screen for a
 * tapped notice. initView sets up the adapter and its callbacks, then asks for the first page.
 * Every request goes through getData, which sends the current page number to the presenter. The
 * presenter answers through getNoticeList or getNoticeListFail, which merge records into mList and
 * set the refresh and load-more state. page is the shared cursor: a refresh resets it to 1, and a
 * load-more advances it before the request.
 */
package com.prirovio.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.prirovio.R
import com.prirovio.adapter.NoticeAdapter
import com.prirovio.bean.NoticeBean
import com.prirovio.mvp.model.NoticeModel
import com.prirovio.mvp.presenter.NoticePresenter
import com.prirovio.mvp.view.NoticeView

@Route(path = ARouterConfig.ACT_NOTICE)
class SysNoticeActivity : BaseMvpActivity<NoticeModel, NoticeView, NoticePresenter>(), NoticeView ,
    OnLoadMoreListener {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SysNoticeActivity::class.java))
        }
    }


    override fun isActionBar(): Boolean=true
    override fun getLayoutId(): Int {
        return R.layout.activity_notice_sys
    }

    private lateinit var mAdapter: NoticeAdapter;
    /**
     * This is the same list object the adapter is built on; the response handlers change it and
     * then notify the adapter.
     */
    private var mList: MutableList<NoticeBean.RecordsBean> = mutableListOf()
    private var page = 1
    override fun initView() {
        setTitle("通知中心")
        setBackClick()
        initAdater()
        getData()
    }

    private fun initAdater() {
        mAdapter = NoticeAdapter(R.layout.adapter_notice, mList)
        InitUtils(this, findViewById<RecyclerView>(R.id.rv_notice))
            .setLinearLayoutManager(1)
            .initAdapter(mAdapter,false)
            .initRefreshLayout(findViewById<SwipeRefreshLayout>(R.id.srl_refresh),
                object :InitUtils.OnReListener{
                    override fun onReListener() {
                        // Resetting to 1 makes the next response replace the list instead of
                        // appending to it.
                        page=1
                        getData()
                    }

                })
            .initLoadMore(object : com.chad.library.adapter.base.listener.OnLoadMoreListener {
                override fun onLoadMore() {
                    // The page goes up before the request, so the response handler sees the page
                    // that was asked for; after page 2 loads, reaching the end asks for page 3.
                    page++
                    getData()
                }
            })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var mBean=mList.get(position)
            NoticeDetActivity.startActivity(this,mBean.title,mBean.createTime,mBean.content)
        }
    }

    private fun getData() {
        var map = mutableMapOf<String, String>()
        map["pageNumber"] = page.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        map["type"] = "0"
        presenter?.getNoticeList(
            Api.getRequestBody(map)
        ) ?: return
    }


    override fun createModel(): NoticeModel {
        return NoticeModel()
    }

    override fun createView(): NoticeView {
        return this
    }

    override fun createPresenter(): NoticePresenter {
        return NoticePresenter()
    }


    override fun getNoticeList(bean: NoticeBean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // Only the first page clears old records and later pages are appended, so page 1 after a
        // refresh drops everything loaded before it.
        if (page == 1) {
            mList.clear()
        }
        mList.addAll(bean.records)
        mAdapter.notifyDataSetChanged()
        // An empty list after merging shows the empty layout. Otherwise a page shorter than
        // Constants.PAGE_SIZE counts as the last one and ends load-more, while a full page leaves
        // it open.
        if (mList.size==0){
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        }else{
            if (bean.records.size < Constants.PAGE_SIZE) {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }


    override fun getNoticeListFail() {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        // Load-more is turned off after a failure, so only a pull-to-refresh can send another
        // request; it resets page to 1, and a successful response turns load-more back on.
        mAdapter.loadMoreModule.isEnableLoadMore = false
    }


    override fun onLoadMore() {
        page++
        getData()
    }
}
