/*
 * Shows one video tab: a banner of cover images above a two-column grid of videos, with
 * pull-to-refresh, automatic paging and an upload button. newFragment stores the tab position and
 * column id in the arguments. initView reads them, builds the views and sends the first list and
 * banner requests. The presenter answers through getVideoList, getVideoListFail and getHomeBanner,
 * which share page and mList with the refresh and load-more handlers. The upload button requires
 * login, lets the user pick one video and passes its path and details to the publish screen.
 */
package com.example.livemodel.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.bean.HomeBannerBean;
import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.utils.Constants;
import com.common.bean.VideoBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.utils.ActivityToActivity;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.LiveBannerAdapter;
import com.example.livemodel.adapter.VideoAdapter;
import com.example.livemodel.bean.LiveBannerBean;
import com.example.livemodel.mvp.model.VideoModel;
import com.example.livemodel.mvp.presenter.VideoPresenter;
import com.example.livemodel.mvp.view.VideoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VideoFragment extends BaseMvpFragment<VideoModel, VideoView, VideoPresenter> implements VideoView {
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.btn_live)
    ImageView btnLive;
    private List<LiveBannerBean> bannerBeans = new ArrayList<>();
    private LiveBannerAdapter imageAdapter;
    private VideoAdapter mAdapter;
    private List<VideoBean.ListBean> mList = new ArrayList<>();
    private int page = 1;
    private CloseLiveDialog dialog;
    /**
     * Tab position, which decides the filter that getVideoList sends.
     */
    private int posi = 0;
    /**
     * Column id, sent as columnId for tabs past position 2.
     */
    private int lanMuId;

    public static VideoFragment newFragment(int posi,int lanMuId) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",posi);
        bundle.putInt("lanMuId",lanMuId);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // Both values default to 0 when missing from the arguments.
        posi = getArguments().getInt("position");
        lanMuId = getArguments().getInt("lanMuId");
        // The adapter must exist before initRefreshLayout and initLoadMore use its load-more
        // module, and before any answer arrives.
        initBanner();
        initRecyclerView();
        initRefreshLayout();
        initLoadMore();
        getVideoList();
        getBannerList();
        // The size-warning dialog reruns the picker when its callback reports position 1.
        dialog = new CloseLiveDialog(Objects.requireNonNull(getActivity()), (dialog, position, data) -> {
            if (position == 1){
                touGao();
            }
        });
        btnLive.setColorFilter(Color.WHITE);
        btnLive.setOnClickListener(v-> {
            if (isLogin()){
                touGao();
            }
        });
    }

    private void touGao() {
        // Checked again because the dialog callback reaches here without the button's login check.
        if (!isLogin())return;
        SelectPicUtils.selVideo(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first picked item is used. A null or empty result shows a toast
                // instead.
                if (result != null&&result.size()!=0) {
                    LocalMedia media = result.get(0);
                    // 500*1024*1024 is 524,288,000 bytes. A larger video opens the dialog instead
                    // of the publish screen.
                    if (media.getSize()>500*1024*1024){
                        dialog.setTitle("当前视频已超出500M，是否重新选择？");
                        dialog.setLeftBtn("否");
                        dialog.setRightBtn("是");
                        dialog.show();
                        return;
                    }
                    String path;
                    // On API 29 and above, the AndroidQToPath value is used when it is not empty.
                    // Otherwise the plain path is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                        path = media.getAndroidQToPath();
                    } else {
                        path = media.getPath();
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("pathVideo", path);
                    map.put("mimeType", media.getMimeType());
                    map.put("fileName",  media.getFileName());
                    map.put("realPath",  media.getRealPath());
                    map.put("duration",  media.getDuration());
                    // A new upload is sent with an empty contributeId.
                    map.put("contributeId","");
                    ActivityToActivity.toActivity("/live/PublishVideoActivity", map);
                }else {
                    ToastUtils.show("无效的视频地址");
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends logged-out users to login and returns false, and callers stop there.
     */
    private boolean isLogin(){
        if (!UserInfoUtils.isLogin()){
            ActivityToActivity.toActivity("/user/LoginActivity");
            return false;
        }
        return true;
    }

    /**
     *      接口
     */
    private void getVideoList() {
        if (presenter!=null){
            Map<String,String> map = new HashMap<>();
            map.put("pageNumber",""+page);
            map.put("pageSize",""+ Constants.PAGE_SIZE);
            // Position 1 asks for hot videos, positions above 2 filter by column, and positions 0
            // and 2 send only paging. For example, posi 3 with lanMuId 7 adds columnId "7".
            if (posi==1){//热点
                map.put("isHot","1");
            }else if (posi>2){
                map.put("columnId",""+lanMuId);
            }
            presenter.getVideoList(map);
        }
    }
    private void getBannerList() {
        if (presenter!=null){
            Map<String,String> map = new HashMap<>();
            // Every tab asks for the same banner code.
            map.put("code","video_banner1");
            presenter.getHomeBanner(map);
        }
    }

    /**
     *      下拉刷新
     */
    private void initRefreshLayout(){
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(()-> {
            // Load-more stays off during a refresh so it cannot advance the page while page is
            // reset to 1. The video list callbacks turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            getVideoList();
            getBannerList();
        });
    }

    /**
     *      banner
     */
    private void initBanner() {
        imageAdapter = new LiveBannerAdapter(bannerBeans);
        imageAdapter.setRound(true,10);
        bannerView.setAdapter(imageAdapter);
        bannerView.setIndicator(new CircleIndicator(mContext));
        bannerView.setIndicatorSelectedColorRes(R.color.color_00000000);
        bannerView.setIndicatorNormalColorRes(R.color.color_00000000);
    }

    /**
     *      初始化控件
     */
    private void initRecyclerView(){
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),2);
        rvVideo.setLayoutManager(linearLayoutManager);
        rvVideo.setItemAnimator(null);
        mAdapter = new VideoAdapter(R.layout.adapter_video,mList);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opening a video needs login. position indexes mList directly.
            if (!UserInfoUtils.isLogin()){
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("contributeId",mList.get(position).getId());
            ActivityToActivity.toActivity("/live/VideoDetActivity",map);
        });
    }

    private void initLoadMore(){
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }
    private void loadMore(){
        // The page rises before the request, and getVideoListFail steps it back if the request
        // fails.
        page++;
        getVideoList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop. The null checks cover calls made
        // when the views are not bound.
        if (bannerView!=null)
            bannerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView!=null)
            bannerView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView!=null)
            bannerView.destroy();
    }

    @Override
    public VideoModel createModel() {
        return new VideoModel();
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    @Override
    public void getVideoList(VideoBean videoBean) {
        // Ends the refresh spinner whether the request came from a refresh, load-more or the first
        // load.
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page == 1)
            mList.clear();

        // A refresh redraws the whole list. An appended page is inserted after the existing items.
        int positionStart = mList.size();
        mList.addAll(videoBean.getList());
        // For example, with 20 items shown, one header and a new page of 10, the insert starts at
        // adapter position 21 with count 10.
        if (page == 1)
            mAdapter.notifyDataSetChanged();
        else
            mAdapter.notifyItemRangeInserted(positionStart + mAdapter.getHeaderLayoutCount(), videoBean.getList().size());
        // With nothing to show, the empty layout replaces the grid and the method returns before
        // the load-more end check.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
            return;
        }
        // A page with fewer items than PAGE_SIZE ends load-more. A full page leaves it ready for
        // the next one.
        if (videoBean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getVideoListFail(boolean refresh) {
        srlRefresh.setRefreshing(false);
        // A failed later page steps back, so the next load-more asks for it again. A failed
        // refresh with items still shown takes page from Constants.lastPage of the list size. With
        // no items, page stays 1.
        if (page > 1)
            page--;
        else if (mList.size() > 0)
            page = Constants.lastPage(mList.size());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With items shown, the load-more row shows a failure. With none, the empty layout is
        // shown.
        if (mList.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void getHomeBanner(List<HomeBannerBean> mList) {
        // Here mList is the banner parameter, not the video list field. A null list leaves the
        // banner as it was, and an empty one hides it.
        if (mList!=null){
            bannerBeans.clear();
            for (int i = 0; i < mList.size(); i++) {
                // Only each item's cover picture is kept.
                bannerBeans.add(new LiveBannerBean(mList.get(i).getCoverPic()));
            }
            imageAdapter.setDatas(bannerBeans);
            if (bannerBeans.size()==0){
                bannerView.setVisibility(View.GONE);
            }else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public VideoView createView() {
        // The fragment itself is the view the presenter calls back.
        return this;
    }
}
