/*
 * Shows a paged, searchable two-column list of records for a numeric category type, filtered by
 * the user's stored city, and opens a detail screen on tap. initView reads the "type" and "source"
 * extras, wires the list and the search box, then calls getData, which sends page, search key and
 * city to the presenter. The presenter answers through getScenicSpotList or getScenicSpotListFail,
 * which replace or extend mList. The fields page and key are shared by refresh, load-more and
 * search, so each of these resets or advances page before it asks for data.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.common.bean.EventBean
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.KeyboardUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.ScenicSpotListAdapter
import com.hjq.shopmodel.bean.ScenicSpotListBean
import com.hjq.shopmodel.mvp.model.ScenicSpotListModel
import com.hjq.shopmodel.mvp.presenter.ScenicSpotListPresenter
import com.hjq.shopmodel.mvp.view.ScenicSpotListView

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

@Route(path = ARouterConfig.ACT_SCENIC_SPOT_LIST)
class ScenicSpotListActivity : BaseMvpActivity<ScenicSpotListModel, ScenicSpotListView, ScenicSpotListPresenter>(),
    ScenicSpotListView {
    companion object {
        /**
         * The extra keys "type" and "source" must match the keys read in initView.
         */
        fun startActivity(context: Context,type: Int,source:Int) {
            val intent = Intent(context, ScenicSpotListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
    override fun regEvent(): Boolean {
        return true
    }
    override fun isActionBar(): Boolean {
        return true
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_list
    }

    private var type = 0
    private var mList: MutableList<ScenicSpotListBean.RecordsBean> = ArrayList()
    override fun createModel(): ScenicSpotListModel? {
        return ScenicSpotListModel()
    }

    override fun createView(): ScenicSpotListView? {
        return this
    }

    override fun createPresenter(): ScenicSpotListPresenter? {
        return ScenicSpotListPresenter()
    }

    /**
     * The extras are read before getData so that the first request carries the right type; a
     * missing "source" falls back to 1, and a missing "type" falls back to 0.
     */
    override fun initView() {
        initAdapter()
        initSearch()
        type = intent.getIntExtra("type", 0)
        source = intent.getIntExtra("source", 1)
        // A type outside 1..6 leaves the title unchanged.
        when (type) {
            1 -> setBackTitle("\u6e38\u00b7\u5728\u51c9\u5c71")
            2 -> setBackTitle("\u98df\u00b7\u5728\u51c9\u5c71")
            3 -> setBackTitle("\u4e50\u00b7\u5728\u51c9\u5c71")
            4 -> setBackTitle("\u517b\u00b7\u5728\u51c9\u5c71")
            5 -> setBackTitle("\u827a\u00b7\u5728\u51c9\u5c71")
            6 -> setBackTitle("\u884c\u00b7\u5728\u51c9\u5c71")
            else -> {
            }
        }
        getData()
    }

    /**
     * The page number starts at 1. Refresh and search reset it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    private var page = 1
    private lateinit var mAdapter: ScenicSpotListAdapter
    private fun initAdapter() {
        mAdapter = ScenicSpotListAdapter(R.layout.adapter_scenic_spot_list, mList)
        InitUtils(this, findViewById<RecyclerView>(R.id.rv_list)).setGridLayoutManager(2)
                .initAdapter(mAdapter, false)
                .initRefreshLayout(findViewById<SwipeRefreshLayout>(R.id.srl_refresh),  object : InitUtils.OnReListener {
                    override fun onReListener() {
                        page = 1
                        getData()
                    }

                })
                .initLoadMore {
                    page++
                    getData()
                }
        // Types 1 and 5 open ScenicSpotDetActivity, and types 2, 3, 4 and 6 open FoodDetActivity,
        // passing the tapped record's id, the type, 0 and source. A tap under any other type does
        // nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (type) {
                1, 5 -> {
                    ScenicSpotDetActivity.startActivity(
                        this,
                        mList[position].id,
                        type,
                        0,
                        source
                    )
                }
                2, 3, 4, 6 -> {
                    FoodDetActivity.startActivity(
                        this,
                        mList[position].id,
                        type,
                        0,
                        source
                    )
                }
                else -> {}
            }
        }
    }

    private fun initSearch() {
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                // Only the search action is handled, and returning true consumes it. Resetting
                // page to 1 makes the results replace the current list instead of being appended
                // to it.
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(this)
                    key = v.text.toString()
                    page = 1
                    getData()
                    true
                }
                else -> false
            }
        }
    }


    private var key = ""
    private var source = 1
    /**
     * Returns without a request while presenter is null. For example, page 2 with an empty search
     * box sends pageNumber "2", value "" and the stored city as address.
     */
    private fun getData() {
        if (presenter == null) {
            return
        }
        val map = HashMap<String, String>()
        map["pageNumber"] = page.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        map["value"] = key
        val address = UserInfoUtils.getCity()
        map["address"] = address
        val requestBody: RequestBody = Api.getRequestBody(map)
        presenter!!.getScenicSpotList(requestBody, type)
    }

    override fun getScenicSpotList(bean: ScenicSpotListBean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        //清除集合
        if (page == 1) {
            mList.clear()
        }
        mAdapter.notifyDataSetChanged()
        // This is computed after any page-1 clear, so a fresh list starts at 0. With 10 items
        // already shown, start is 9 and the range count becomes the whole new size, for example 20
        // after 10 more arrive.
        val start = if (mList.size - 1 < 1) 0 else mList.size - 1
        mList.addAll(bean.records)
        mAdapter.notifyItemRangeChanged(start, mList.size)
        // An empty list after the merge, whether on a first page or after a refresh, shows the
        // empty layout instead of updating the load-more state.
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        } else {
            // A page shorter than Constants.PAGE_SIZE is treated as the last page, so load-more
            // stops. A full page leaves load-more open for the next request.
            if ((bean.records.size) < Constants.PAGE_SIZE) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun getScenicSpotListFail() {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        // With items already shown, page is rolled back so that a retry asks for the same page
        // again. With nothing shown, the empty layout is displayed.
        if (mList.size > 0) {
            if (page > 1) page--
            mAdapter.loadMoreModule.loadMoreFail()
        } else {
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun onEventBus(event: EventBean<Any?>?) {
        super.onEventBus(event)
        if (event!=null){
            // The "ding_zhi_select" action closes this screen, and every other action is ignored.
            when(event.action){
                "ding_zhi_select"->{
                    finish()
                }
                else->{

                }
            }
        }
    }
}
