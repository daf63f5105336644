/*
 * Shows a live room whose id comes from the intent: the host's avatar, name, signature and follow
 * state, plus the stream from PLVideoTextureView. It toggles between the watch layout and a
 * no-live panel with a retry button. getDate shows a progress dialog and requests details;
 * getLiveDet either shows the not-started panel or starts the stream. onInfo and onError then
 * close the dialog and pick the panel. The isLive flag is shared between those two callbacks, and
 * the lifecycle methods start, pause and stop the player.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.NetworkUtil;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.UserAdapter;
import com.example.livemodel.bean.UserBean;
import com.example.livemodel.bean.WatchLiveBean;
import com.example.livemodel.dialog.CustomProgressDialog;
import com.example.livemodel.mvp.model.WatchLiveModel;
import com.example.livemodel.mvp.presenter.WatchLivePresenter;
import com.example.livemodel.mvp.view.WatchLiveView;
import com.gyf.immersionbar.ImmersionBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = ARouterConfig.ACT_WATCH_LIVE)
public class WatchLiveActivity extends BaseMvpActivity<WatchLiveModel, WatchLiveView, WatchLivePresenter>
        implements WatchLiveView, PLOnErrorListener, PLOnInfoListener {


    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.btn_close)
    ImageButton btnClose;
    @BindView(R2.id.btn_follow)
    TextView btnFollow;
    @BindView(R2.id.img_photo)
    ECornerImageView imgPhoto;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    @BindView(R2.id.tv_id)
    TextView tvId;
    @BindView(R2.id.rv_user)
    RecyclerView rvUser;
    @BindView(R2.id.btn_safa)
    ImageView btnSafa;
    @BindView(R2.id.btn_user)
    ImageView btnUser;
    @BindView(R2.id.tv_watch_number)
    TextView tvWatchNumber;
    @BindView(R2.id.video_view)
    PLVideoTextureView videoView;
    @BindView(R2.id.rl_watch)
    RelativeLayout rlWatch;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.btn_loading)
    ImageView btnLoading;
    @BindView(R2.id.ll_no_live)
    LinearLayout llNoLive;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;

    private UserAdapter mAdapter;
    private List<UserBean> mList = new ArrayList<>();

    private String id;
    private WatchLiveBean watchLiveBean;
    private CustomProgressDialog dialog;
    /**
     * Set by onInfo code 200 and cleared by onError code -3, so an error after the stream has
     * played is handled apart from a failed connection.
     */
    private boolean isLive = false;//是否在播放过程中

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_live;
    }

    @Override
    protected void initView() {
        setNoBar();
        initRecyclerView();
        setClick();
        videoView.setMirror(false);
        // The listeners are registered before any path is set, so errors from the first start
        // reach onError.
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        id = getIntent().getStringExtra("id");
        //检测网络
        if (NetworkUtil.isNetworkAvailable(this)) {
            getDate();
        } else {
            setHasBar();
            rlWatch.setVisibility(View.GONE);
            llNoLive.setVisibility(View.VISIBLE);
            tvEmpty.setText("直播连线失败～");
        }
    }

    /**
     * 获取数据
     */
    private void getDate() {
        setNoBar();
        rlWatch.setVisibility(View.VISIBLE);
        llNoLive.setVisibility(View.GONE);
        // A new dialog is built on each call, including retries from btnLoading.
        dialog = new CustomProgressDialog(this);
        dialog.show();
        if (presenter != null) {
            Map<String, String> map = new ArrayMap<>();
            map.put("id", id);
            presenter.getLiveDet(map);
        }
    }

    private void setClick() {
        btnClose.setOnClickListener(v -> {
            finish();
        });
        btnBack.setOnClickListener(v -> {
            finish();
        });
        btnFollow.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    // Follow sends the same room id; followSuccess then flips the local state.
                    presenter.follow(this, map);
                }
            } else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }
        });
        btnLoading.setOnClickListener(v -> {
            getDate();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setStackFromEnd(false);
        rvUser.setLayoutManager(layoutManager);
        // The adapter is given mList itself, which starts empty.
        mAdapter = new UserAdapter(R.layout.adapter_user, mList);
        rvUser.setAdapter(mAdapter);
    }


    @Override
    public WatchLiveModel createModel() {
        return new WatchLiveModel();
    }

    @Override
    public WatchLivePresenter createPresenter() {
        return new WatchLivePresenter();
    }

    @Override
    public WatchLiveView createView() {
        return this;
    }

    @Override
    public void getLiveDet(WatchLiveBean watchLiveBean) {
        if (watchLiveBean != null) {
            this.watchLiveBean = watchLiveBean;
            //判断是否关注
            btnFollow.setVisibility(View.VISIBLE);
            // The follow button becomes visible only once details arrive, with its text taken from
            // isAttention.
            if (watchLiveBean.isAttention()) {
                btnFollow.setText("已关注");
            } else {
                btnFollow.setText("关注");
            }
            ImageLoadUtils.loadAvatar(imgPhoto, watchLiveBean.getUser().getAvatar());
            tvNickname.setText(watchLiveBean.getUser().getName());
            tvSign.setText(watchLiveBean.getUser().getSignature());
            tvId.setText("ID:" + watchLiveBean.getId());
            //判断是否正在直播中
            if (watchLiveBean.getStatus() == 1) {//未开播
                dialog.dismiss();
                setHasBar();
                rlWatch.setVisibility(View.GONE);
                llNoLive.setVisibility(View.VISIBLE);
                tvEmpty.setText("主播正在赶来的路上～");
            } else {
                rlWatch.setVisibility(View.VISIBLE);
                llNoLive.setVisibility(View.GONE);
                videoView.setVideoPath(watchLiveBean.getPullUrl());
                videoView.start();
            }
        } else {
            // A null response only closes the dialog; the watch layout that getDate made visible
            // stays.
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog and swaps the watch layout for the failure panel, with a white status bar.
     */
    private void showConnectFailed() {
        dialog.dismiss();
        setHasBar();
        rlWatch.setVisibility(View.GONE);
        llNoLive.setVisibility(View.VISIBLE);
        tvEmpty.setText("直播连线失败～");
    }

    //顶部设置白底色
    private void setHasBar() {
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    public void followSuccess() {
        // Flips the local follow flag and redraws the button text, without fetching the room
        // again.
        watchLiveBean.setAttention(!watchLiveBean.isAttention());
        if (watchLiveBean.isAttention()) {
            btnFollow.setText("已关注");
        } else {
            btnFollow.setText("关注");
        }
    }

    /**
     * 页面可见时，播放
     */
    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover the case where the view fields have been cleared.
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * 页面隐藏时，暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 页面销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback releases the stream, and an open progress dialog is closed so it does
            // not outlive the page.
            videoView.stopPlayback();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onError(int errorCode) {
        // Any exception thrown while updating the views is caught and printed, so the callback
        // always returns.
        try {
            if (errorCode == -2) {//开始播放时未开始直播
                dialog.dismiss();
                setHasBar();
                rlWatch.setVisibility(View.GONE);
                llNoLive.setVisibility(View.VISIBLE);
                tvEmpty.setText("主播正在连线中～");
            } else if (errorCode == -3) {//播放时关闭直播

                // A -3 after playback began shows the waiting panel and a toast once. After that,
                // isLive is false, so a later -3 only shows the failure panel while the dialog is
                // still open.
                if (isLive) {
                    isLive = false;
                    dialog.dismiss();
                    setHasBar();
                    rlWatch.setVisibility(View.GONE);
                    llNoLive.setVisibility(View.VISIBLE);
                    tvEmpty.setText("主播正在赶来的路上～");
                    ToastUtils.show("主播已下播");
                } else if (dialog.isShowing()) {
                    showConnectFailed();
                }
            } else if (dialog.isShowing()) {
                showConnectFailed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every branch returns false.
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only code 200 is acted on: it marks playback as live and closes the progress dialog;
        // other codes are ignored.
        if (what == 200) {
            isLive = true;
            dialog.dismiss();
        }
    }

}
