/*
 * Shows one category's records as a two-column grid that loads in pages, replacing or extending
 * the list as each result arrives. newFragment stores the category id in the arguments, and
 * initView reads it, builds the adapter and asks for page 1. Pull-to-refresh resets page to 1 and
 * load-more advances it. Both then call getData, which sends the page number, page size and
 * category id to the presenter. The presenter reports back through getJingDianList or
 * getJingDianListFail, which stop the spinner, update mList and set the load-more state. Tapping
 * an item opens the details route with that record's id.
 */
package com.hjq.shopmodel.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.JingDianListAdapter
import com.hjq.shopmodel.bean.JingDianListBean
import com.hjq.shopmodel.mvp.model.JingDianListModel
import com.hjq.shopmodel.mvp.presenter.JingDianListPresenter
import com.hjq.shopmodel.mvp.view.JingDianListView

import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.RequestBody

class JingDianListFragment : BaseMvpFragment<JingDianListModel, JingDianListView, JingDianListPresenter>(),
    JingDianListView {

    companion object {
        /**
         * The id is stored under the key "id", which initView reads back, so the two keys must
         * stay the same.
         */
        fun newFragment(lanMuId: Int): JingDianListFragment {
            val f = JingDianListFragment()
            val b = Bundle()
            b.putInt("id", lanMuId)
            f.arguments = b
            return f
        }
    }

    private var lanMuId = 0
    private var page = 1
    /**
     * This is the list handed to the adapter's constructor. The result callbacks change it in
     * place and then notify the adapter.
     */
    private var mList: MutableList<JingDianListBean.RecordsBean> = ArrayList()
    private lateinit var mAdapter: JingDianListAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_jingdian_list
    }

    override fun initView() {
        // Throws if the fragment was created without arguments, so it should be built through
        // newFragment.
        lanMuId = arguments!!.getInt("id")
        initAdapter()
        getData()
    }

    private fun initAdapter() {
        mAdapter = JingDianListAdapter(R.layout.adapter_jingdian_list, mList)
        InitUtils(activity, requireView().findViewById<RecyclerView>(R.id.rv_list))
            .setGridLayoutManager(2)
            .initAdapter(mAdapter!!, false)
            .initRefreshLayout(
                requireView().findViewById(R.id.srl_refresh),
                object : InitUtils.OnReListener {
                    override fun onReListener() {
                        // Going back to page 1 makes the next result replace the list instead of
                        // adding to it.
                        page = 1
                        getData()
                    }
                })
            .initLoadMore {
                // The page is advanced before the request is sent, and getJingDianListFail steps
                // it back if the request fails.
                page++
                getData()
            }
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val map: MutableMap<String, Any> = LinkedHashMap()
            // Position indexes mList directly, so it relies on the adapter showing mList in the
            // same order.
            map["id"] = mList[position].id
            ActivityToActivity.toActivity("/home/AttractionsDetailsActivity", map)
        }
    }

    private fun getData() {
        // If the presenter has not been created yet, nothing is requested and nothing is retried.
        presenter ?: return
        val map = HashMap<String, String>()
        map["pageNumber"] = page.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        map["type"] = lanMuId.toString()
        val body: RequestBody = Api.getRequestBody(map)
        presenter!!.getJingDianList(body)
    }

    override fun getJingDianList(bean: JingDianListBean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        mAdapter!!.loadMoreModule.isEnableLoadMore = true
        // Clearing on the first page keeps a refresh from duplicating rows that are already shown.
        if (page == 1) {
            mList.clear()
        }
        mAdapter!!.notifyDataSetChanged()
        // The starting row for the range update is one before the old end. With 20 rows it is 19,
        // and with 0 or 1 rows it is 0.
        val start = if (mList.size - 1 < 1) 0 else mList.size - 1
        mList.addAll(bean.records)
        mAdapter!!.notifyItemRangeChanged(start, mList.size)
        when {
            mList.size == 0 -> {
                mAdapter!!.notifyDataSetChanged()
                mAdapter!!.setEmptyView(R.layout.empty_layout)
            }
            // A page shorter than PAGE_SIZE is taken as the last page. For example, if PAGE_SIZE
            // were 10 and 7 records came back, load-more would end here.
            bean.records.size < Constants.PAGE_SIZE -> {
                mAdapter!!.loadMoreModule.loadMoreEnd()
            }
            else -> {
                mAdapter!!.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun getJingDianListFail() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        // With rows already shown, the failure is treated as a failed load-more, and the page is
        // stepped back so a retry asks for the same page again. A failed refresh leaves page at 1.
        if (mList.size > 0) {
            if (page > 1) page--
            mAdapter!!.loadMoreModule.loadMoreFail()
        } else {
            mAdapter!!.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun createModel(): JingDianListModel? {
        return JingDianListModel()
    }

    override fun createView(): JingDianListView? {
        return this
    }

    override fun createPresenter(): JingDianListPresenter? {
        return JingDianListPresenter()
    }

    override fun regEvent(): Boolean {
        return true
    }
}
