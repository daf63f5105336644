/*
 * Shows the live rooms of one classification, given in the launching intent, as a two-column grid
 * that loads page by page through the presenter. initView sets up pull-to-refresh, the grid,
 * load-more and the back button, then asks for page 1. Pull-to-refresh sets page back to 1 and
 * load-more adds one to it; both then call getLiveListDate, which sends the page number, the page
 * size and the classification. The presenter answers through getLiveList, which replaces the list
 * on page 1 and appends on later pages, or through getLiveListFail, which rolls page back. The
 * page and mList fields are shared by all these paths, so page has to stay in step with the rows
 * already shown.
 */
package com.example.livemodel.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.bean.HomeBannerBean;
import com.pelvatix.utils.Constants;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.LiveHomeAdapter;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.mvp.model.LiveHomeModel;
import com.example.livemodel.mvp.presenter.LiveHomePresenter;
import com.example.livemodel.mvp.view.LiveHomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间列表
 */
public class LiveListActivity extends BaseMvpActivity<LiveHomeModel, LiveHomeView, LiveHomePresenter> implements LiveHomeView {

    /**
     * These package-private view fields are set by LiveListActivity_ViewBinding, which finds each
     * one by id, and are set back to null by its unbind.
     */
    @BindView(R2.id.rv_live)
    RecyclerView rvLive;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    //刷新页
    private int page = 1;
    //直播列表数据
    private List<LiveHomeBean.ListBean> mList = new ArrayList<>();
    //直播列表适配器
    private LiveHomeAdapter mAdapter;

    @Override
    public LiveHomeModel createModel() {
        return new LiveHomeModel();
    }

    @Override
    public LiveHomePresenter createPresenter() {
        return new LiveHomePresenter();
    }

    /**
     * The activity hands itself in as the view, so the presenter's results come back to
     * getLiveList and getLiveListFail below.
     */
    @Override
    public LiveHomeView createView() {
        return this;
    }

    /**
     * 启动界面
     *
     * @param activity 启动所需activity
     * @param title    直播标题
     * @param classification  直播间分类
     */
    public static void startActivity(Context activity, String title,String classification) {
        // The "title" and "classification" extras are read back from getIntent() in initView and
        // on every request; a missing classification is put into the request map as null.
        Intent intent = new Intent(activity, LiveListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classification", classification);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initView() {
        // The calls below run in this order because initLoadMore and the request both use
        // mAdapter, which only exists once initRecyclerView has run, and the first request is sent
        // after every listener is in place.
        tvTitle.setText(getIntent().getStringExtra("title"));
        //初始化下拉刷新布局
        initRefreshLayout();
        //初始化直播间列表
        initRecyclerView();
        //上拉加载更多
        initLoadMore();
        //设置点击事件
        setClick();
        //获取直播间列表
        getLiveListDate();
    }

    /**
     * 获取直播间列表
     */
    private void getLiveListDate() {
        if (presenter != null){
            Map<String, String> map = new HashMap<>();
            // The page is sent as text, so page 3 goes out as pageNumber "3".
            map.put("pageNumber","" + page);
            map.put("pageSize","" + Constants.PAGE_SIZE);
            // The classification is read from the intent on each call, so every page, including
            // pages loaded after a refresh, is filtered the same way.
            map.put("classification",getIntent().getStringExtra("classification"));
            presenter.getLiveList(map);
        }
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        //下拉刷新
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is switched off while page 1 is reloading, so the two requests do not run
            // at once; the live list callbacks turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            // page must be 1 before the request so that getLiveList clears the old rows instead of
            // appending to them.
            page = 1;
            getLiveListDate();
        });
    }

    /**
     * 初始化直播间列表
     */
    private void initRecyclerView() {
        // The grid has two columns, and vertical scrolling inside this RecyclerView is turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLive.setLayoutManager(layoutManager);

        // With no item animator, the updates in getLiveList do not play change animations on
        // top of the adapter's own animation.
        rvLive.setItemAnimator(null);

        mAdapter = new LiveHomeAdapter(R.layout.adapter_live_home, mList);
        mAdapter.setAnimationEnable(true);
        // The adapter animation plays each time an item appears, not only on its first appearance.
        mAdapter.setAnimationFirstOnly(false);
        rvLive.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String,String> map = new HashMap<>();
            // position indexes mList, which is also the list the adapter was built on, so the
            // clicked row's id is passed on the "/live/WatchLiveActivity" route.
            map.put("id",""+mList.get(position).getId());
            ActivityToActivity.toActivity("/live/WatchLiveActivity",map);
        });
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMore() {

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // Load-more fires by itself near the end of the list, and it also fires when the first
        // page does not fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page moves forward before the request; getLiveListFail moves it back if the request
        // fails.
        page++;
        getLiveListDate();
    }

    // 设置点击事件
    private void setClick(){
        //返回
        btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public void getHomeBanner(List<HomeBannerBean> bannerList) {

    }

    @Override
    public void getLiveList(LiveHomeBean liveBean) {
        // This turns load-more back on after a pull-to-refresh turned it off, and it also stops
        // the refresh spinner.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        srlRefresh.setRefreshing(false);
        if (page == 1){
            mList.clear();
        }
        mList.addAll(liveBean.getList());
        // The adapter is refreshed after the append on every response, whether it was page 1 or a
        // later page.
        mAdapter.notifyDataSetChanged();
        // The empty layout is shown only when the full list, not just this page, has no rows.
        if (mList.size() == 0){
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }else {
            // A page shorter than PAGE_SIZE is treated as the last one. If PAGE_SIZE were 10, a
            // reply of 7 rows ends load-more, while a reply of 10 leaves it open for the next
            // page.
            if (liveBean.getList().size()<Constants.PAGE_SIZE)
                mAdapter.getLoadMoreModule().loadMoreEnd();
            else
                mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getLiveTypeList(List<LiveTypeBean> allList) {

    }

    @Override
    public void getLiveListFail(boolean isEmptyView) {
        srlRefresh.setRefreshing(false);
        // A failed load-more goes back to the page that last succeeded, so going from 2 to 3 and
        // failing sets page to 2 again and a retry asks for 3. A failed refresh leaves the old
        // rows in place while page is already 1, so page is worked out again from the number of
        // rows still shown through Constants.lastPage.
        if (page > 1) {
            page--;
        } else if (mList.size() > 0) {
            page = Constants.lastPage(mList.size());
        }
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With rows still shown, only the load-more footer reports the failure; with no rows, the
        // empty layout is shown instead.
        if (mList.size() > 0){
            mAdapter.getLoadMoreModule().loadMoreFail();
        }else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }
}
