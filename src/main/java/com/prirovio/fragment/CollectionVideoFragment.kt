/*
 * Shows a paged, searchable list of the user's collected videos, and a long press removes one
 * after the user confirms. initView sets up the search box, the list and the refresh layout, then
 * getData sends the current page and search key to the presenter. Results come back through
 * getVideoCollection, getVideoCollectionFail and addVideoCollection. The page and key fields are
 * shared state: a search or a pull-to-refresh resets page to 1, load-more raises it, and a failed
 * load-more lowers it again. The YouJi and goods callbacks of the view interface have empty bodies
 * here.
 */
package com.prirovio.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelvatix.bean.GoodsBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.common.dialog.AppDialog
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.KeyboardUtils
import com.prirovio.R
import com.prirovio.adapter.CollectionVideoAdapter
import com.prirovio.bean.CollectionVideoBean
import com.prirovio.bean.CollectionYouJiBean
import com.prirovio.mvp.model.CollectionModel
import com.prirovio.mvp.presenter.CollectionPresenter
import com.prirovio.mvp.view.CollectionView

class CollectionVideoFragment : BaseMvpFragment<CollectionModel, CollectionView, CollectionPresenter>(), CollectionView {

    /**
     * The click and long-press handlers index this list by adapter position, so it must stay in
     * the same order as the rows on screen.
     */
    var mList: MutableList<CollectionVideoBean.RecordsBean> = ArrayList()
    private lateinit var mAdapter: CollectionVideoAdapter
    /**
     * page is 1-based and is sent as pageNumber; key is sent as searchValue and stays empty until
     * a search is submitted.
     */
    private var page = 1
    private var key = ""

    override fun createModel(): CollectionModel? {
        return CollectionModel()
    }

    override fun createView(): CollectionView? {
        return this
    }

    override fun createPresenter(): CollectionPresenter? {
        return CollectionPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }

    override fun initView() {
        requireView().findViewById<EditText>(R.id.et_search).setHint("搜索我收藏的视频")
        initSearch()
        initAdater()
        getData()    }

    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query; returning false for other
                // actions leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mContext)
                    key = v.text.toString()
                    // A new search restarts at page 1, so getVideoCollection clears the old
                    // results instead of appending to them.
                    page = 1
                    getData()
                    return true
                }
                return false
            }
        })
    }

    private fun initAdater() {
        mAdapter = CollectionVideoAdapter(R.layout.adapter_collection_video, mList)
        InitUtils(mContext, requireView().findViewById(R.id.rv_list))
            .setCanVerticalScroll(true)
            .setLinearLayoutManager(1)
            .initAdapter(mAdapter, false)
            .initLoadMore {
                // page is raised before the request; if the request fails, getVideoCollectionFail
                // lowers it so the next load-more asks for the same page again.
                page++
                getData()
            }
            .setCanSupportsChangeAnimations(false)
            .initRefreshLayout(requireView().findViewById(R.id.srl_refresh), object : InitUtils.OnReListener {
                override fun onReListener() {
                    page = 1
                    getData()
                }
            })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val map = mutableMapOf<String, Any>()
            map["contributeId"] = mList[position].id
            ActivityToActivity.toActivity("/live/VideoDetActivity", map)
        }
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            AppDialog(mContext, 0)
                .setContent("确认取消收藏该视频吗？")
                .setTitle("温馨提示")
                .setLeftButton("取消")
                .setRightButton("确认", object : AppDialog.OnButtonClickListener {
                    override fun onClick(s: String?) {
                        if (presenter != null) {
                            val map = HashMap<String, String>()
                            map["contributeId"] = mList[position].id.toString()
                            // The row position goes along with the request so that
                            // addVideoCollection can remove that same row afterwards.
                            presenter!!.addVideoCollection(mContext, Api.getRequestBody(map), position)
                        }
                    }
                }).show()
            // Returning true consumes the long press.
            true
        }
    }

    private fun getData() {
        if (presenter != null) {
            val map = HashMap<String, String>()
            map["pageSize"] = Constants.PAGE_SIZE.toString()
            map["pageNumber"] = page.toString()
            map["searchValue"] = key
            presenter!!.getVideoCollection(map)
        }
    }

    override fun getVideoCollection(bean: CollectionVideoBean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        // Load-more is turned back on after every success, so a list that ended earlier can page
        // again after a refresh or a new search.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList.clear()
        }
        // Start of the range to insert is the old end of the list.
        val i = mList.size
        mList.addAll(bean.records)
        // The first page replaces the content, so the whole set is redrawn; a later page only
        // inserts rows, e.g. with 10 rows shown and 10 new records, rows 10 to 19 are inserted.
        if (page == 1) mAdapter.notifyDataSetChanged() else mAdapter.notifyItemRangeInserted(i, bean.records.size)
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        } else if (bean.records.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getVideoCollectionFail() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        // If rows are already shown, the failure came from load-more, so page steps back but never
        // below 1; if no rows are shown, the empty view appears instead.
        if (mList.size > 0) {
            if (page > 1) page--
            mAdapter.loadMoreModule.loadMoreFail()
        } else {
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun addVideoCollection(position: Int) {
        mAdapter.removeAt(position)
        // Rows after the removed one move up by one place, so they are rebound from position
        // through the end of mList.
        mAdapter.notifyItemRangeChanged(position, mList.size - position)
    }

    /**
     * These callbacks come from the shared collection view interface and do nothing in this video
     * list.
     */
    override fun getYouJiCollection(bean: CollectionYouJiBean) {
    }

    override fun getYouJiCollectionFail() {
    }

    override fun addYouJiCollection(position: Int) {
    }

    override fun getGoodsCollection(list: GoodsBean?) {
    }

    override fun getGoodsCollectionFail() {
    }

    override fun delGoodsCollection(position: Int) {
    }
}
