/*
 * Shows a paged, two-column staggered list of items under a banner header, with pull-to-refresh
 * and automatic load-more. initView wires the list, adapter, load-more and refresh handlers, then
 * asks the presenter for the banner and the first page; results come back through the DingZhiView
 * callbacks below. pageNumber is the shared state tying these together: refresh and the refresh
 * event reset it to 1, load-more increments it, a failure rolls it back, and getDingZhiList uses
 * it to choose between replacing and appending rows. Likes and removals update single rows in
 * place, shifted by the header count.
 */
package com.cysatra.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.adapter.BannerImageAdapter;
import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.Constants;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.UserInfoUtils;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.activity.DingZhiDetActivity;
import com.cysatra.activity.DingZhiSearchActivity;
import com.cysatra.activity.NewDingZhiActivity;
import com.cysatra.adapter.DingZhiAdapter;
import com.cysatra.model.DingZhiBean;
import com.cysatra.mvp.model.DingZhiModel;
import com.cysatra.mvp.presenter.DingZhiPresenter;
import com.cysatra.mvp.view.DingZhiView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingZhiFragment extends BaseMvpFragment<DingZhiModel, DingZhiView, DingZhiPresenter> implements DingZhiView {

    @BindView(R2.id.btn_release)
    ImageView btnRelease;

    @BindView(R2.id.btn_search)
    RelativeLayout btnSearch;

    @BindView(R2.id.rv_youji)
    RecyclerView rvYouji;

    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Rows shown by the adapter; getDingZhiList and the removal event change this list and then
     * send the matching adapter notifications.
     */
    private List<DingZhiBean.ListBean> list = new ArrayList<>();
    private DingZhiAdapter mAdapter;
    /**
     * One-based number of the page last requested; it is sent with each list request.
     */
    private int pageNumber = 1;
    /**
     * Banner entries; they are only ever appended to.
     */
    private List<BannerBean> picBeans = new ArrayList<>();
    private BannerImageAdapter picAdapter;

    private Banner bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dingzhi;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // Must run before initLoadMore and initRefreshLayout, which both use mAdapter.
        initAdapter();
        initLoadMore();
        initRefreshLayout();
        // The spinner starts on so that the first page's success or failure callback can turn it
        // off.
        srlRefresh.setRefreshing(true);
        getBannerList();
        initDate();
        setClick();
    }

    //获取banner
    private void getBannerList() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("code", "custom_tour_banner");
            presenter.getHomeBanner(map);
        }
    }

    private void initDate() {
        if (presenter != null) {
            // Sends pageNumber and PAGE_SIZE as strings; if there is no presenter, no request is
            // made and the spinner stays on.
            Map map = new HashMap();
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            presenter.getDingZhiList(Api.getRequestBody(map));
        }
    }

    private void setClick() {
        btnRelease.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                NewDingZhiActivity.startActivity(getActivity(), null, false);
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });

        btnSearch.setOnClickListener(v ->
                DingZhiSearchActivity.startActivity(getActivity(), 1));
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvYouji.setLayoutManager(linearLayoutManager);
        // With no item animator, the inserts and removals notified below apply without animation.
        rvYouji.setItemAnimator(null);
    }

    private void initAdapter() {
        mAdapter = new DingZhiAdapter(R.layout.adapter_dingzhi, list);
        // The banner header sits at adapter index 0, so list index i is adapter position i plus
        // getHeaderLayoutCount().
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner, null);
        bannerView = headerView.findViewById(R.id.banner_view);
        initBanner();//初始化banner
        mAdapter.addHeaderView(headerView, 0);

        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvYouji.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) ->
                DingZhiDetActivity.startActivity(mContext, list.get(position).getId()));

        mAdapter.addChildClickViewIds(R.id.btn_like);
        // A like needs a login; the row position goes with the request so that the dingZhiLike
        // callback can update that row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map map = new HashMap();
                    map.put("id", mAdapter.getData().get(position).getId() + "");
                    presenter.dingZhiLike(Api.getRequestBody(map), position);
                }
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });
    }

    /**
     * 初始化页面上方banner
     */
    private void initBanner() {
        picAdapter = new BannerImageAdapter(picBeans);
        // Banner images are drawn with rounded corners of radius 10.
        picAdapter.setRound(true, 10);
        //设置adapter
        bannerView.setAdapter(picAdapter, false);
        bannerView.isAutoLoop(true);
        bannerView.setIndicator(new CircleIndicator(getActivity()));
        bannerView.setIndicatorSelectedColorRes(R.color.color_284ade);
        bannerView.setIndicatorNormalColorRes(R.color.color_dbdbdb);
        bannerView.setIndicatorGravity(1);
        bannerView.setIndicatorWidth(15, 15);

    }

    private void initLoadMore() {
        // Loads the next page when the list end is reached, even if the rows do not fill the
        // screen.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Incremented before the request; getDingZhiListFail steps it back if the request fails.
        pageNumber++;
        initDate();
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is turned off while page 1 reloads, so a scroll cannot bump pageNumber
            // during the refresh; both list callbacks turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNumber = 1;
            initDate();
        });
    }

    @Override
    public DingZhiModel createModel() {
        return new DingZhiModel();
    }

    @Override
    public DingZhiPresenter createPresenter() {
        return new DingZhiPresenter();
    }

    @Override
    public DingZhiView createView() {
        return this;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void getSysDingZhiList(DingZhiBean dingZhiBean) {

    }

    @Override
    public void getSysDingZhiListFail() {

    }

    @Override
    public void getDingZhiList(DingZhiBean dingZhiBean) {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces the rows, and any later page appends to them.
        if (pageNumber == 1) list.clear();
        // Old row count, where the appended rows begin; e.g. 10 rows, one header and 10 new rows
        // notify an insert at position 11 with count 10.
        Integer rangIndex = list.size();
        list.addAll(dingZhiBean.getList());
        if (pageNumber == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(rangIndex + mAdapter.getHeaderLayoutCount(), dingZhiBean.getList().size());
        }
        // An empty result on page 1 shows the empty layout instead of the list.
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A short page is taken as the last one and stops load-more; a full page allows
            // another load, so an exact final page ends only when the next request returns fewer
            // rows.
            if (dingZhiBean.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getDingZhiListFail() {
        srlRefresh.setRefreshing(false);
        // On a later page the counter steps back so a retry asks for the same page; on page 1 with
        // rows already shown, it is recomputed from the row count by Constants.lastPage.
        if (pageNumber > 1) pageNumber--;
        else if (list.size() > 0) pageNumber = Constants.lastPage(list.size());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With rows on screen the load-more footer shows a retry state; otherwise the empty layout
        // is shown.
        if (list.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void dingZhiLike(int position) {
        // Updates the row at the position that was captured when the like was clicked.
        mAdapter.changeLike(position);
    }

    @Override
    public void getHomeBanner(List<BannerBean> bannerList) {
        // Each banner response adds to the earlier entries and does not replace them.
        picBeans.addAll(bannerList);
        picAdapter.setDatas(picBeans); // the banner adapter keeps a copy of its list
    }

    @Override
    public void onEventBus(EventBean busBean) {
        super.onEventBus(busBean);
        // Null data reloads page 1 with the spinner; Integer data is the list index of a row to
        // remove.
        if (busBean.getAction().equals("refresh_dingzhi_fragment")) {
            //刷新定制游
            if (busBean.getData() == null) {
                srlRefresh.setRefreshing(true);
                pageNumber = 1;
                initDate();
            } else {
                // intValue() makes this call remove(int index), not remove(Object); e.g. with one
                // header and 5 rows, removing index 2 notifies removal at position 3, then a
                // change to the 2 following rows starting there.
                list.remove(((Integer) busBean.getData()).intValue());
                mAdapter.notifyItemRemoved(((Integer) busBean.getData()).intValue() + mAdapter.getHeaderLayoutCount());
                mAdapter.notifyItemRangeChanged(((Integer) busBean.getData()).intValue() + mAdapter.getHeaderLayoutCount(), list.size() - ((Integer) busBean.getData()).intValue());
            }
        }
    }
}
