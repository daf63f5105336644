/*
 * Shows a searchable, paged, two-column list of collected YouJi entries in an MVP fragment whose
 * presenter does the network work. initView sets up the search box and adapter, then asks for the
 * first page. Search, pull-to-refresh and load-more each set page and call getData, which sends
 * the page size, page number and search key to the presenter. The presenter answers through the
 * CollectionView callbacks: getYouJiCollection fills mList and getYouJiCollectionFail rolls the
 * page back. A confirmed long press sends a collection request for that item, and
 * addYouJiCollection then drops its row by position.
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.dialog.AppDialog
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.KeyboardUtils
import com.prirovio.R
import com.prirovio.adapter.CollectionYouJiAdapter
import com.prirovio.bean.CollectionVideoBean
import com.prirovio.bean.CollectionYouJiBean
import com.prirovio.mvp.model.CollectionModel
import com.prirovio.mvp.presenter.CollectionPresenter
import com.prirovio.mvp.view.CollectionView

import java.util.ArrayList

class CollectionYouJiFragment : BaseMvpFragment<CollectionModel, CollectionView, CollectionPresenter>(), CollectionView {
    /**
     * Starts at 1; search, pull-to-refresh and load-more change it, and a failed load-more steps it back.
     */
    private var page: Int = 1
    /**
     * Handed to the adapter at construction, and the click handlers index it with the adapter
     * position, so its order must match the rows on screen.
     */
    internal var mList: MutableList<CollectionYouJiBean.ListBean> = ArrayList()
    private lateinit var mAdapter: CollectionYouJiAdapter
    /**
     * Empty until the first search, then sent as the title filter on every request, so refresh and
     * load-more keep the last searched key.
     */
    private var key : String = ""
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

    override fun initView() {
        requireView().findViewById<EditText>(R.id.et_search).hint="搜索我收藏的游记"
        initSearch()
        initAdater()
        getData()
    }

    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, i: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; any other action returns false so the
                // editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mContext)
                    key = v.text.toString()
                    // Going back to page 1 makes the result replace the list instead of being
                    // appended to it.
                    page = 1
                    getData()
                    return true
                }
                return false
            }
        })
    }

    private fun initAdater() {
        mAdapter = CollectionYouJiAdapter(R.layout.adapter_collection_youji, mList)
        // Lays the list out as a vertical staggered grid with two columns.
        var initUtils=InitUtils(mContext, requireView().findViewById<RecyclerView>(R.id.rv_list))
            .setCanVerticalScroll(true)
            .setStaggeredGridLayoutManager(2,RecyclerView.VERTICAL)
        initUtils.initAdapter(mAdapter, false)
            .initLoadMore(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // The page is raised before the request; getYouJiCollectionFail lowers it
                    // again if that request fails.
                    page++
                    getData()
                }

            })
            .setCanSupportsChangeAnimations(false)
            .initRefreshLayout(requireView().findViewById(R.id.srl_refresh), object : InitUtils.OnReListener {
                override fun onReListener() {
                    page = 1
                    getData()
                }

            })

        mAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val map : MutableMap<String,String> = mutableMapOf()
                // Passes the tapped entry's id and title as string extras, with youJiListPosition
                // always "0".
                map.put("id", mList[i].id.toString())
                map.put("title", mList[i].title)
                map.put("youJiListPosition", "0")
                ActivityToActivity.toActivity("/youji/YouJiDetailsActivity", map)
            }

        })

        mAdapter.setOnItemLongClickListener(object: OnItemLongClickListener{
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
                AppDialog(mContext, 0).setContent("确认取消收藏该游记吗？")
                    .setTitle("温馨提示")
                    .setLeftButton("取消")
                    .setRightButton("确认", object : AppDialog.OnButtonClickListener{
                        override fun onClick(s: String?) {
                            if (presenter != null) {
                                val map : MutableMap<String,String> = mutableMapOf()
                                // The index i is captured at the long press and reused when the
                                // presenter reports back, so the same row is removed.
                                map.put("businessId", mList[i].id.toString())
                                presenter.addYouJiCollection(mContext, Api.getRequestBody(map), i)
                            }
                        }

                    }).show()
                // Returning true reports the long press as consumed.
                return true
            }
        })
    }

    private fun getData() {
        // With no presenter attached, the request is skipped and nothing on screen changes.
        if (presenter != null) {
            val map = mutableMapOf<String, String>()
            map["pageSize"] = Constants.PAGE_SIZE.toString()
            map["pageNumber"] = page.toString()
            map["title"] = key
            presenter.getYouJiCollection(map)
        }
    }

    override fun getYouJiCollection(bean: CollectionYouJiBean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing=false
        // Stops the refresh spinner and turns load-more back on before the new rows are applied.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // Page 1 replaces the whole list, while later pages append to it.
        if (page == 1) {
            mList.clear()
        }
        // Start at the old end: with 10 items loaded it is 10, with 0 it is 0.
        val start = mList.size
        mList.addAll(bean.list)
        // On page 2, with 10 rows already shown and 10 new ones, only positions 10 to 19 are
        // announced as inserted.
        if (page == 1) mAdapter.notifyDataSetChanged() else mAdapter.notifyItemRangeInserted(start, bean.list.size)
        // An empty first page shows the empty layout in place of the grid.
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        } else {
            // A page shorter than PAGE_SIZE is taken as the last one, and loadMoreEnd stops
            // further load-more calls.
            if (bean.list.size < Constants.PAGE_SIZE) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun addYouJiCollection(position: Int) {
        mAdapter.removeAt(position)
        // Rebinds every row from the removed position to the end, so later rows pick up their new
        // indices for the click handlers.
        mAdapter.notifyItemRangeChanged(position, mList.size - position)
    }

    override fun getYouJiCollectionFail() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing=false
        // When rows are already shown, the page steps back so the next load-more asks for the same
        // page again; the guard keeps the page at 1 or above.
        if (mList.size > 0) {
            if (page > 1) page--
            mAdapter.loadMoreModule.loadMoreFail()
        } else {
            // When nothing has loaded at all, the empty layout is shown.
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    /**
     * The video and goods callbacks belong to CollectionView, and this fragment gives them no body
     * because it shows only YouJi results.
     */
    override fun getVideoCollection(bean: CollectionVideoBean) {
    }

    override fun getVideoCollectionFail() {

    }

    override fun getGoodsCollection(list: GoodsBean?) {
    }

    override fun getGoodsCollectionFail() {
    }

    override fun delGoodsCollection(position: Int) {
    }

    override fun addVideoCollection(position: Int) {
    }


}
