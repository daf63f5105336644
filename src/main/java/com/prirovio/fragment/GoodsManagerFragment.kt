/*
 * Shows one store's goods as a paged list with pull-to-refresh, and opens the goods editor when a
 * row is tapped. initView reads the arguments packed by newFragment, builds the list, then asks
 * the presenter for page 1. Results come back in getGoodsList or getGoodsListFaile. The shared
 * page counter goes up in onLoadMore, resets to 1 on pull-to-refresh or the
 * refresh_merchant_goods_list event, and goes back down after a later page fails.
 */
package com.prirovio.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.bean.EventBean
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.prirovio.R
import com.prirovio.activity.AddGoodsActivity
import com.prirovio.adapter.GoodsManagerListAdapter
import com.prirovio.mvp.model.GoodsManagerModel
import com.prirovio.mvp.presenter.GoodsManagerPresenter
import com.prirovio.mvp.view.GoodsManagerView
import kotlinx.android.synthetic.main.fragment_goods_manager.*

class GoodsManagerFragment : BaseMvpFragment<GoodsManagerModel, GoodsManagerView, GoodsManagerPresenter>(), GoodsManagerView,
    OnLoadMoreListener, InitUtils.OnReListener {

    private lateinit var mAdapter: GoodsManagerListAdapter
    private var mList = arrayListOf<GoodsBean.ListBean>()
    // Page number sent with the next request; when it is 1, the response replaces the list instead
    // of appending to it.
    private var page = 1;
    // -1 means no column filter, so getData leaves columnId out of the request.
    private var classifyId = -1;
    private var shopId = 0;
    private var isB: Boolean = false;

    companion object {
        fun newFragment(classifyId: Int, shopId: Int, isB: Boolean): Fragment {
            val fragment = GoodsManagerFragment();
            val bundle = Bundle();
            bundle.putInt("classifyId", classifyId);
            bundle.putInt("shopId", shopId);
            bundle.putBoolean("isB", isB);
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_manager;
    }

    override fun initView() {
        // The arguments must have been set through newFragment; without them the !! throws.
        classifyId = arguments!!.getInt("classifyId");
        shopId = arguments!!.getInt("shopId");
        isB = arguments!!.getBoolean("isB");
        initGoodsList();
        getData();
    }

    private fun getData() {
        if (presenter != null) {
            val map = HashMap<String, String>();
            map["pageSize"] = Constants.PAGE_SIZE.toString()
            map["pageNumber"] = page.toString()
            if (classifyId != -1) {
                map["columnId"] = classifyId.toString();
            }
            map["storeId"] = shopId.toString();
            map["formStore"] = "true";
            presenter.getGoodsList(Api.getRequestBody(map));
        }
    }

    private fun initGoodsList() {
        mAdapter = GoodsManagerListAdapter(R.layout.adapter_goods_manager_list, mList);
        // Load-more calls onLoadMore on this fragment, and pull-to-refresh on srl_refresh calls
        // onReListener.
        InitUtils(mContext, rv_goods)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .setCanVerticalScroll(true)
            .initAdapter(mAdapter, true)
            .setCanSupportsChangeAnimations(false)
            .initLoadMore(this)
            .initRefreshLayout(srl_refresh, this);
        // Rows map one-to-one onto mList, so the position indexes it directly.
        mAdapter.setOnItemClickListener { _, _, position ->
            AddGoodsActivity.startActivity(mContext!!, mList[position].id, shopId);
        }

    }

    override fun getGoodsList(bean: GoodsBean) {
        srl_refresh.isRefreshing = false;
        mAdapter.loadMoreModule.isEnableLoadMore = true;
        if (page == 1) {
            mList.clear();
        }
        // Index of the last row before appending: with 20 rows it is 19, so new rows are inserted
        // from 20; with 0 or 1 rows it is 0 and the whole list is redrawn instead.
        var position: Int = if (mList.size - 1 < 1) 0 else mList.size - 1;
        mList.addAll(bean.list);
        if (position == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(position + 1, bean.list.size);
        }
        // A page shorter than PAGE_SIZE is taken as the last one; for example, 7 items with a page
        // size of 10 end load-more.
        if (mList.size == 0) {
            mAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout);
        } else if (bean.list.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getGoodsListFaile() {
        srl_refresh.isRefreshing = false;
        // Stepping back lets the next load-more ask for the same page again; a failed first page
        // only stops the refresh spinner.
        if (page > 1) {
            page--;
            mAdapter.loadMoreModule.loadMoreFail();
        }
    }

    override fun onLoadMore() {
        page++;
        getData();
    }

    override fun onReListener() {
        page = 1;
        getData();
    }

    override fun createModel(): GoodsManagerModel {
        return GoodsManagerModel();
    }

    override fun createView(): GoodsManagerView {
        return this;
    }

    override fun createPresenter(): GoodsManagerPresenter {
        return GoodsManagerPresenter();
    }

    override fun regEvent(): Boolean {
        return true;
    }

    override fun onEventBus(event: EventBean<Any>?) {
        super.onEventBus(event);
        // Any event with this action reloads the list from page 1, the same way pull-to-refresh
        // does.
        if (event?.action == "refresh_merchant_goods_list") {
            page = 1;
            getData();
        }
    }
    // Left empty, so goods types delivered by the presenter are ignored here.
    override fun getGoodsType(list: List<GoodsSortBean>) {

    }
}
