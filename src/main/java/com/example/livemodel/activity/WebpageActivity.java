/*
 * Shows a user's profile page: avatar, nickname, signature, counts, and a paged two-column grid of
 * that user's videos. initView first fills the header from intent extras, then builds the list,
 * wires the clicks, and asks the presenter for the profile and the first page of videos. The
 * presenter answers through getWebpage, which replaces the header with server data, and
 * getVideoList, which resets or appends to the shared mList depending on the page counter.
 * Reaching the end of the list increments page and requests the next batch.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.bean.VideoBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.VideoAdapter;
import com.example.livemodel.bean.WebpageBean;
import com.example.livemodel.dialog.ZanDialog;
import com.example.livemodel.mvp.model.WebpageModel;
import com.example.livemodel.mvp.presenter.WebpagePresenter;
import com.example.livemodel.mvp.view.WebpageView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 */
@Route(path = ARouterConfig.ACT_WEB_PAGE)
public class WebpageActivity extends BaseMvpActivity<WebpageModel, WebpageView, WebpagePresenter> implements WebpageView {

    @BindView(R2.id.btn_back)
    ImageView btnBack;
    @BindView(R2.id.img_header)
    ECornerImageView imgHeader;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.btn_edit_data)
    TextView btnEditData;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    @BindView(R2.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R2.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R2.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R2.id.tv_works_num)
    TextView tvWorksNum;
    @BindView(R2.id.rv_video)
    RecyclerView rvVideo;


    /**
     * Backing list handed to VideoAdapter; the adapter and the click handler both read it, and
     * getVideoList mutates it in place.
     */
    private List<VideoBean.ListBean> mList = new ArrayList<>();
    private VideoAdapter mAdapter;
    private int contributeUserId;
    private String username;
    private String avatar;
    private String sign;
    /**
     * 1-based page number sent as pageNumber; loadMore raises it before each request, and a value
     * of 1 makes the next response replace the list.
     */
    private int page = 1;
    @BindView(R2.id.btn_zan)
    LinearLayout btnZan;
    /**
     * Stays null until the profile response arrives; the btnZan handler ignores clicks until then.
     */
    private WebpageBean webpageBean;
    private ZanDialog zanDialog;
    @BindView(R2.id.btn_follow)
    LinearLayout btnFollow;
    @BindView(R2.id.btn_fans)
    LinearLayout btnFans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // Falls back to 0 when the caller passed no contributeUserId extra, and that 0 is then
        // sent in both requests.
        contributeUserId = getIntent().getIntExtra("contributeUserId", 0);
        username = getIntent().getStringExtra("username");
        avatar = getIntent().getStringExtra("avatar");
        sign = getIntent().getStringExtra("sign");
        // The caller's values show right away; getWebpage overwrites them when the server profile
        // arrives.
        ImageLoadUtils.loadAvatar(imgHeader, avatar);
        tvNickname.setText(username);
        tvSign.setText(sign);
        // initRecyclerView must run before initLoadMore, because initLoadMore reads mAdapter,
        // which is created there.
        initRecyclerView();
        initLoadMore();
        setClick();
        getUserInfo();
        getVideoList();
    }

    private void getUserInfo() {
        // The presenter may be absent, and then no request is made and the header keeps the intent
        // values.
        if (presenter != null) {
            presenter.getWebpage(contributeUserId);
        }
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            // 当前页码
            map.put("pageNumber", "" + page);
            // 每页显示条数
            map.put("pageSize", "" + Constants.PAGE_SIZE);
            // Limits the list to videos of the profile's user; all values are sent as strings.
            map.put("contributeUserId", "" + contributeUserId);
            presenter.getVideoList(map);
        }
    }

    private void setClick() {
        btnZan.setOnClickListener(view -> {
            if (webpageBean == null)
                return;
            // The dialog is created once and reused, but the count and title are refreshed from
            // the latest profile on every click.
            if (zanDialog == null)
                zanDialog = new ZanDialog(WebpageActivity.this);
            zanDialog.setZanNum(webpageBean.getLikes());
            zanDialog.setTitle(webpageBean.getName());
            zanDialog.show();
        });

        btnFollow.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            // The follow and fans buttons open the same route and differ only in this type value,
            // 1 here and 2 below.
            map.put("type", 1);
            map.put("contributeUserId", contributeUserId);
            ActivityToActivity.toActivity("/user/FollowActivity", map);
        });
        btnFans.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 2);
            map.put("contributeUserId", contributeUserId);
            ActivityToActivity.toActivity("/user/FollowActivity", map);
        });
        btnBack.setOnClickListener(view -> finish());
    }

    private void initRecyclerView() {

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(WebpageActivity.this, 2);
        rvVideo.setLayoutManager(manager);
        // Removes the RecyclerView's default item animations; the adapter's own item animation is
        // enabled instead and, with first-only off, replays every time an item is bound.
        rvVideo.setItemAnimator(null);
        mAdapter = new VideoAdapter(R.layout.adapter_video, mList);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = new HashMap<>();
            // position indexes mList directly, because the adapter was built on that same list.
            map.put("contributeId", mList.get(position).getId());
            ActivityToActivity.toActivity("/live/VideoDetActivity", map);
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        // Triggers loadMore automatically when the last item comes into view, even if the first
        // page does not fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Incremented before the request so the response is appended; for example, after page 1
        // the next call asks for page 2, and getVideoList keeps the 1-page items.
        page++;
        getVideoList();
    }

    @Override
    public WebpageModel createModel() {
        return new WebpageModel();
    }

    @Override
    public WebpagePresenter createPresenter() {
        return new WebpagePresenter();
    }


    @Override
    public WebpageView createView() {
        return this;
    }

    @Override
    public void getWebpage(WebpageBean webpageBean) {
        if (webpageBean != null) {
            this.webpageBean = webpageBean;
            ImageLoadUtils.loadImage(imgHeader, webpageBean.getAvatar());
            tvNickname.setText(webpageBean.getName());
            tvSign.setText(webpageBean.getSignature());
            tvZanNum.setText(StrUtils.setChangeNumber(webpageBean.getLikes()));
            tvFollowNum.setText(StrUtils.setChangeNumber(webpageBean.getAttention()));
            tvFansNum.setText(StrUtils.setChangeNumber(webpageBean.getFansNumber()));
            // The edit button shows only when the profile's id equals the logged-in user's id.
            if (webpageBean.getId() == UserInfoUtils.getUser().getId()) {
                btnEditData.setVisibility(View.VISIBLE);
            } else {
                btnEditData.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void getVideoList(VideoBean bean) {
        // Re-enabled on every response so the loading footer works again after each batch.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (bean == null) {
            mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
        } else {
            // A page-1 response replaces the list; later pages append to it.
            if (page == 1) mList.clear();
            mList.addAll(bean.getList());
            mAdapter.notifyDataSetChanged();
            if (mList.size() == 0) {
                mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
            } else {
                // A batch shorter than PAGE_SIZE is taken as the last one, so loading stops; a
                // full batch leaves loading open for the next page.
                if (bean.getList().size() < Constants.PAGE_SIZE)
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                else mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

}
