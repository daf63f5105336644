/*
 * Shows the user's collected goods as a searchable, pageable list: initView wires the search box
 * and the list, then requests page 1. Search, pull-to-refresh and load-more each set page and key
 * before calling getData, which passes them to the presenter. The presenter answers through
 * getGoodsCollection or getGoodsCollectionFail, which merge the results into mList and drive the
 * adapter's load-more state. mList is shared with the adapter, so every change to it is followed
 * by a matching notify call. The travel-note and video callbacks of the view interface do nothing
 * here.
 */
package com.prirovio.fragment

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvatix.bean.GoodsBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.mvp.base.BaseMvpFragment
import com.common.utils.ActivityToActivity
import com.common.utils.KeyboardUtils
import com.prirovio.R
import com.prirovio.adapter.GoodsListAdapter
import com.prirovio.bean.CollectionVideoBean
import com.prirovio.bean.CollectionYouJiBean
import com.prirovio.mvp.model.CollectionModel
import com.prirovio.mvp.presenter.CollectionPresenter
import com.prirovio.mvp.view.CollectionView
import java.util.ArrayList
import java.util.HashMap

class CollectionGoodsFragment : BaseMvpFragment<CollectionModel, CollectionView, CollectionPresenter>(), CollectionView {
    private lateinit var mAdapter: GoodsListAdapter
    /**
     * One-based page number sent as pageNumber; reset to 1 for a new search or a refresh, and
     * rolled back when a later page fails.
     */
    private var page = 1
    private var mList = ArrayList<GoodsBean.ListBean>()
    /**
     * Search text sent as searchValue on every request, load-more included.
     */
    private var key = ""
    override fun createModel(): CollectionModel {
        return CollectionModel()
    }

    override fun createView(): CollectionView {
        return this
    }

    override fun createPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }

    /**
     * The list must be set up before getData, because its response writes to mAdapter.
     */
    override fun initView() {
        (requireView().findViewById<View>(R.id.et_search) as EditText).hint = "搜索我收藏的优品"
        initSearch()
        initAdater()
        getData()
    }

    private fun initSearch() {
        (requireView().findViewById<View>(R.id.et_search) as EditText).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query; returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mContext)
                    key = v.text.toString()
                    page = 1
                    getData()
                    return true
                }
                return false
            }

        })
    }

    private fun initAdater() {
        mAdapter = GoodsListAdapter(R.layout.adapter_goods_list, mList)
        InitUtils(
            mContext,
            requireView().findViewById<RecyclerView>(R.id.rv_list)
        ).setCanVerticalScroll(true).setLinearLayoutManager(RecyclerView.VERTICAL)
            .initAdapter(mAdapter, false).initLoadMore(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    page++
                    getData()
                }
            }).setCanSupportsChangeAnimations(false)
            .initRefreshLayout(requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh),
                object : InitUtils.OnReListener {
                    override fun onReListener() {
                        page = 1
                        getData()
                    }
                })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val map = HashMap<String, Any>()
                map["goodsId"] = mList[position].id
                map["refereesId"] = 0
                ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
            }

        })
    }

    private fun getData() {
        // Requests are skipped while no presenter is attached.
        if (presenter != null) {
            val map = HashMap<String, String>()
            map["pageSize"] = Constants.PAGE_SIZE.toString()
            map["pageNumber"] = page.toString()
            map["searchValue"] = key
            presenter!!.getGoodsCollection(map)
        }
    }

    override fun getYouJiCollection(bean: CollectionYouJiBean) {

    }

    override fun getYouJiCollectionFail() {
    }

    override fun addYouJiCollection(position: Int) {
    }

    override fun getVideoCollection(bean: CollectionVideoBean) {
    }

    override fun getVideoCollectionFail() {
    }

    override fun addVideoCollection(position: Int) {
    }

    override fun getGoodsCollectionFail() {
        (requireView().findViewById<View>(R.id.srl_refresh) as SwipeRefreshLayout).isRefreshing =
            false
        if (mList.size > 0) {
            // Undoes the increment from onLoadMore, so the next attempt asks for the same page
            // again.
            if (page > 1) page--
            mAdapter.loadMoreModule.loadMoreFail()
        } else {
            // A failure with nothing loaded shows the empty layout instead of a load-more error.
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun delGoodsCollection(position: Int) {
        mList.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        // Rebinds the rows after the removed one so their positions stay current.
        mAdapter.notifyItemRangeChanged(position,mList.size-position)
    }

    override fun getGoodsCollection(bean: GoodsBean) {
        (requireView().findViewById<View>(R.id.srl_refresh) as SwipeRefreshLayout).isRefreshing =
            false
        // Load-more is switched back on after every successful response.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList.clear()
        }
        // Insert offset: with 20 goods already shown and one header, the new page is inserted
        // starting at adapter position 21.
        val index = mList.size
        mList.addAll(bean.list)
        if (page == 1) mAdapter.notifyDataSetChanged() else mAdapter.notifyItemRangeInserted(index + mAdapter.headerLayoutCount, bean.list.size)
        // An empty first page shows the empty layout and skips the load-more state below.
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
            return
        }
        // A page shorter than PAGE_SIZE is taken as the last one; if PAGE_SIZE were 10, a page of
        // 7 items would end loading while a page of 10 would keep it open.
        if (bean.list.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }
}
