/*
 * Shows the live home screen: a banner of cover images, a horizontal row of live categories, a
 * two-column grid of live rooms that pages in on scroll, and a button that starts a broadcast.
 * initView builds the adapters on the shared lists bannerBeans, typeBeans and mList, then sends
 * three presenter requests. The LiveHomeView callbacks below take the results and refill those
 * lists in place. The page field is shared by pull-to-refresh, load-more and the list callbacks:
 * refresh resets it to 1, load-more raises it before requesting, and a failure lowers it again.
 */
package com.example.livemodel.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.bean.HomeBannerBean;
import com.pelvatix.utils.Constants;
import com.common.mvp.base.BaseMvpFragment;
import com.common.utils.ActivityToActivity;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.activity.LiveListActivity;
import com.example.livemodel.adapter.LiveBannerAdapter;
import com.example.livemodel.adapter.LiveHomeAdapter;
import com.example.livemodel.adapter.LiveTypeAdapter;
import com.example.livemodel.bean.LiveBannerBean;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.mvp.model.LiveHomeModel;
import com.example.livemodel.mvp.presenter.LiveHomePresenter;
import com.example.livemodel.mvp.view.LiveHomeView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LiveHomeFragment extends BaseMvpFragment<LiveHomeModel, LiveHomeView, LiveHomePresenter> implements LiveHomeView {

    @BindView(R2.id.rv_live)
    RecyclerView rvLive;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.rv_live_type)
    RecyclerView rvLiveType;

    /**
     * Built on bannerBeans, so getHomeBanner refills that same list before handing it back to this
     * adapter.
     */
    private LiveBannerAdapter imageAdapter;
    private List<LiveBannerBean> bannerBeans = new ArrayList<>();

    public static LiveHomeFragment newFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        LiveHomeFragment fragment = new LiveHomeFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_home;
    }

    private LiveHomeAdapter mAdapter;
    /**
     * Backs the grid adapter; the item click handler reads room ids from it by position, so it
     * must match what the adapter shows.
     */
    private List<LiveHomeBean.ListBean> mList = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    @BindView(R2.id.btn_live)
    ImageView btnLive;

    @Override
    protected void initView() {
        // The spinner is shown at once because the first list request goes out below; getLiveList
        // and getLiveListFail both switch it off.
        srlRefresh.setRefreshing(true);
        // initRecyclerView must run before initLoadMore and before any refresh, since both use
        // mAdapter, which it creates.
        initBanner();
        initRefreshLayout();
        initRecyclerView();
        initLoadMore();
        getLiveListDate();
        getBannerList();
        getLiveTypeListDate();
        btnLive.setColorFilter(Color.WHITE);
        btnLive.setOnClickListener(view -> {
            // isLogin opens the login screen itself when it returns false, so nothing more is
            // needed here.
            if (isLogin()) {
                // A status of 1 opens the review page with isIng set to "1" and the audit text, 2
                // goes on to the permission check, and any other value opens real-name
                // verification.
                if(UserInfoUtils.getUser().getRealNameStatus()==1){
                    Map<String, String> map = new HashMap<>();
                    map.put("isIng", "1");
                    map.put("content", mContext.getResources().getString(R.string.audit_fail));
                    ActivityToActivity.toActivity("/live/UnderReviewActivity", map);
                }else if(UserInfoUtils.getUser().getRealNameStatus()==2){
                    openCamera();
                }else{
                    ActivityToActivity.toActivity("/user/RealNameActivity");
                }
            }
        });
    }

    private void openCamera() {
        // Asks for camera and microphone together; the broadcast screen opens only when both are
        // granted (all is true), so a partial grant does nothing.
        XXPermissions.with(getActivity())
                .permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            ActivityToActivity.toActivity("/live/LiveManagerActivity");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // When never is true the denial is permanent, so after the toast the
                        // permission settings page is opened for the denied list; requireNonNull
                        // throws if the fragment is no longer attached.
                        if (never) {
                            ToastUtils.show("请到设置中允许拍照和录音的权限");
                            FragmentActivity activity = getActivity();
                            Objects.requireNonNull(activity);
                            XXPermissions.startPermissionActivity((Activity) activity, denied);
                        } else {
                            ToastUtils.show("请打开拍照和录音的权限");
                        }
                    }
                });
    }

    private boolean isLogin() {
        if (!UserInfoUtils.isLogin()) {
            ActivityToActivity.toActivity("/user/LoginActivity");
            return false;
        }
        return true;
    }

    /**
     * Sends an empty map, so the category request carries no parameters.
     */
    private void getLiveTypeListDate() {
        if (presenter != null) {
            HashMap<String, String> map = new HashMap<>();
            presenter.getLiveTypeList(map);
        }
    }

    private void getLiveListDate() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            // For example, page 3 sends pageNumber "3" together with the shared page size.
            map.put("pageNumber", "" + page);
            map.put("pageSize", "" + Constants.PAGE_SIZE);
            presenter.getLiveList(map);
        }
    }

    private void getBannerList() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("code", "live_banner1");
            presenter.getHomeBanner(map);
        }
    }


    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is switched off so a scroll cannot request the next page while page 1
            // reloads. The live list callbacks switch it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            // Refresh reloads page 1 of rooms and the banner but leaves the category row as it is.
            page = 1;
            getLiveListDate();
            getBannerList();
        });
    }

    private void initBanner() {
        imageAdapter = new LiveBannerAdapter(bannerBeans);
        // Banner images get rounded corners with a radius of 10.
        imageAdapter.setRound(true, 10);
        bannerView.setAdapter(imageAdapter);
        bannerView.setIndicator(new CircleIndicator(mContext));
        bannerView.setIndicatorSelectedColorRes(R.color.color_00000000);
        bannerView.setIndicatorNormalColorRes(R.color.color_00000000);

    }

    private void initRecyclerView() {
        // Two columns; this layout manager never scrolls vertically on its own.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLive.setLayoutManager(gridManager);
        // With no item animator, the range change and insert notifications in getLiveList apply
        // without the default animation.
        rvLive.setItemAnimator(null);
        mAdapter = new LiveHomeAdapter(R.layout.adapter_live_home, mList);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvLive.setAdapter(mAdapter);
        // Guests are sent to login; logged-in users open the room, with its id passed as a string.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!UserInfoUtils.isLogin()){
                ActivityToActivity.toActivity("/user/LoginActivity");
            }else{
                Map<String, String> map = new HashMap<>();
                map.put("id", "" + mList.get(position).getId());
                ActivityToActivity.toActivity("/live/WatchLiveActivity", map);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiveType.setLayoutManager(manager);
        typeAdapter = new LiveTypeAdapter(R.layout.adapter_live_type_home, typeBeans);
        rvLiveType.setAdapter(typeAdapter);
        // No login check here: the category's title and id, as a string, go straight to the list
        // screen.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveListActivity.startActivity(getActivity(), typeBeans.get(position).getTitle(), "" + typeBeans.get(position).getId());
        });
    }

    private LiveTypeAdapter typeAdapter;
    private List<LiveTypeBean> typeBeans = new ArrayList<>();

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        // Scrolling to the end loads the next page, and this holds even when the first page does
        // not fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // The page is raised before the request; getLiveListFail lowers it again if the request
        // fails.
        page++;
        getLiveListDate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner's autoplay follows the fragment's visible lifetime; the null check covers the
        // time after the views are unbound.
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            //Fragment销毁时，释放
            bannerView.destroy();
        }
    }

    @Override
    public LiveHomeModel createModel() {
        return new LiveHomeModel();
    }

    @Override
    public LiveHomePresenter createPresenter() {
        return new LiveHomePresenter();
    }

    @Override
    public LiveHomeView createView() {
        return this;
    }

    @Override
    public void getLiveList(LiveHomeBean bean) {
        srlRefresh.setRefreshing(false);
        // Load-more is switched back on here after refresh turned it off.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page == 1) {
            mList.clear();
        }
        // start is the index of the last existing row, or 0 when fewer than two rows exist; for
        // example, 20 existing rows give 19.
        int start = mList.size() - 1 >= 1 ? mList.size() - 1 : 0;
        mList.addAll(bean.getList());
        if (page == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            // For example, 20 old rows plus 20 new rows give mList 40, a change of 1 row at 19 and
            // an insert of 20 rows at 20.
            mAdapter.notifyItemRangeChanged(start, mList.size() - bean.getList().size() - start);
            mAdapter.notifyItemRangeInserted(mList.size() - bean.getList().size(), bean.getList().size());
        }
        // An empty result on page 1 leaves mList empty, so the empty layout is shown instead of
        // the paging footer.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A page shorter than PAGE_SIZE is taken as the last one and ends paging; a full page
            // lets the next scroll request more.
            if (bean.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

    }

    @Override
    public void getLiveListFail(boolean isClear) {
        srlRefresh.setRefreshing(false);
        // A failed later page lowers the counter so the retry asks for the same page; a failed
        // page-1 refresh that still has rows takes its page from Constants.lastPage and the row
        // count.
        if (page > 1) {
            page--;
        } else if (mList.size() > 0) {
            page = Constants.lastPage(mList.size());
        }
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With rows on screen the footer shows a load failure; with none, the empty layout is
        // shown.
        if (mList.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void getLiveTypeList(List<LiveTypeBean> list) {
        // Replaces the whole category list on each response.
        typeBeans.clear();
        typeBeans.addAll(list);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomeBanner(List<HomeBannerBean> list) {
        // A null list leaves the banner as it was; an empty list hides the banner.
        if (list != null) {
            bannerBeans.clear();
            for (int i = 0; i < list.size(); i++) {
                // Only each entry's cover picture is kept for the banner.
                bannerBeans.add(new LiveBannerBean(list.get(i).getCoverPic()));
            }
            imageAdapter.setDatas(bannerBeans);
            if (bannerBeans.size() == 0) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
