/*
 * Plays one video item whose id comes from the intent, and shows its like, collection, play and
 * comment counts under a two-page pager of content and comments. initView sets up the player,
 * pager and click handlers and then asks the presenter for details. The presenter answers through
 * getVideoDet, which stores the bean that every later handler reads. Like, collection and comment
 * clicks send requests only for a logged-in user and otherwise open the register route; the
 * matching view callbacks then update the stored bean and its labels locally. The pager fragments
 * are kept current through EventBus events, not direct calls.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.pelvatix.dialog.CommentDialog;
import com.pelvatix.widght.JZMediaExo;
import com.pelvatix.widght.PlayerView;
import com.common.adapter.PageFragmentAdapter;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ViewPagerSlide;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.bean.TabInfoBean;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.fragment.VideoCommentFragment;
import com.example.livemodel.fragment.VideoContentFragment;
import com.example.livemodel.mvp.model.VideoDetModel;
import com.example.livemodel.mvp.presenter.VideoDetPresenter;
import com.example.livemodel.mvp.view.VideoDetView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放页
 */
@Route(path = ARouterConfig.ACT_VIDEO_DET)
public class VideoDetActivity extends BaseMvpActivity<VideoDetModel, VideoDetView, VideoDetPresenter> implements VideoDetView {


    @BindView(R2.id.videoplayer)
    PlayerView playerView;
    @BindView(R2.id.tab_video)
    TextView tabVideo;
    @BindView(R2.id.tab_comment)
    TextView tabComment;
    @BindView(R2.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R2.id.view_pager)
    ViewPagerSlide viewPager;
    @BindView(R2.id.btn_comment)
    TextView btnComment;
    @BindView(R2.id.tv_zan)
    TextView tvZan;
    @BindView(R2.id.tv_collect)
    TextView tvCollect;
    @BindView(R2.id.tv_play)
    TextView tvPlay;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.line)
    TextView line;

    /**
     * Page order sets the pager index: 0 is the content page and 1 the comment page, which the tab
     * clicks and getPushComment rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PageFragmentAdapter fragmentAdapter;
    /**
     * The indicator line's own layout params, changed in place by the scroll listener and
     * setTabInfo and then reapplied with setLayoutParams.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Stays 0 until the last post in setTabInfo measures the line, so the offsets before that
     * ignore the line's width.
     */
    private int lineWidth = 0;
    /**
     * One entry per tab, in page order; width and left stay 0 until setTabInfo reads them after
     * layout.
     */
    private List<TabInfoBean> tabInfoBeans = new ArrayList<>();
    private CommentDialog dialog;
    private int contributeId;//视频稿件ID
    private VideoDetBean videoDetBean;//视频详情

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_det;
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        // If the extra is missing, 0 is used and sent unchanged to the detail request.
        contributeId = getIntent().getIntExtra("contributeId", 0);
        // A click reported by the player closes the page, whatever the position or view.
        playerView.setItemClickListener((obj, position, view) -> finish());
        initViewpager();
        setClick();
        // Pager and handlers are set up before the request, so the response always finds its views
        // ready.
        getDate();
    }

    /**
     * 获取数据
     */
    private void getDate() {
        if (presenter != null) {
            presenter.getVideoDet(contributeId);
        }
    }

    private void setClick() {
        tabVideo.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
        });
        tabComment.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
        });
        //点赞
        tvZan.setOnClickListener(v -> {
            // Clicks before details arrive are ignored, because the request needs the id from
            // videoDetBean.
            if (videoDetBean == null) return;
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    presenter.fabulous(videoDetBean.getId());
                }
            } else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }
        });
        //收藏
        tvCollect.setOnClickListener(v -> {
            if (videoDetBean == null) return;
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    // The id is concatenated into a string because the request map holds only
                    // strings.
                    map.put("contributeId", videoDetBean.getId() + "");
                    presenter.addCollection(Api.getRequestBody(map));
                }
            } else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }
        });
        //评论
        btnComment.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                // The dialog is built once and reused, but its send listener is replaced on every
                // open.
                if (dialog == null) {
                    dialog = new CommentDialog(this);
                }
                dialog.setClickListener((obj, position, v1) -> {
                    // videoDetBean is checked at send time because the comment button itself has
                    // no null check; the entered text arrives as obj.
                    if (presenter != null && videoDetBean != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("contributeId", videoDetBean.getId() + "");
                        map.put("commentContent", obj.toString());
                        presenter.pushComment(this, Api.getRequestBody(map));
                    }
                });
                dialog.showDialog();
            } else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }
        });
        tvPlay.setOnClickListener(v -> {
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager() {
        // Adding content before comments makes content page 0 and comments page 1.
        fragments.add(VideoContentFragment.newFragment());
        fragments.add(VideoCommentFragment.newFragment());
        fragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        tabInfoBeans.add(new TabInfoBean(0, 0, tabVideo));
        tabInfoBeans.add(new TabInfoBean(0, 0, tabComment));
        params = (RelativeLayout.LayoutParams) line.getLayoutParams();

        // Measuring starts at tab 0 and chains through the rest once each tab is laid out.
        setTabInfo(0);
        viewPager.setScanScroll(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //指示线跟随滑动并伸缩
                int width = tabInfoBeans.get(0).getWidth();
                // The line is centred under the first tab and moved by whole tab widths plus the
                // swipe fraction. With width 200, lineWidth 40, position 0 and offset 0.5: 100 -
                // 20 + 0 + 100 = 180.
                params.leftMargin = (int) (width / 2 - lineWidth / 2 + (position * width) + (width * positionOffset));
                // The line stretches and shrinks over one swipe. Offset 0 gives scale 1, 0.5 gives
                // 2.5 (3*0.5+1), 0.6 gives 2.2 (4-1.8), and 1 gives 1 again.
                if (positionOffset > 0.5) {
                    line.setScaleX(4 - (positionOffset * 3));
                } else {
                    line.setScaleX(3 * positionOffset + 1);
                }
                line.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Reads each tab's width and left after it is laid out by posting to its view, then recurses
     * to the next index. After the last tab, it measures the line and centres it under tab 0. If
     * the tab width is 200 and the line width is 40, leftMargin becomes 80.
     */
    private void setTabInfo(int i) {
        tabInfoBeans.get(i).getTextView().post(() -> {
            tabInfoBeans.get(i).setWidth(tabInfoBeans.get(i).getTextView().getWidth());
            tabInfoBeans.get(i).setLeft(tabInfoBeans.get(i).getTextView().getLeft());
            int next = i + 1;
            if (next < tabInfoBeans.size()) {
                setTabInfo(next);
            } else {
                line.post(() -> {
                    lineWidth = line.getWidth();
                    params.leftMargin = tabInfoBeans.get(0).getWidth() / 2 - lineWidth / 2;
                    line.setLayoutParams(params);
                });
            }
        });
    }


    @Override
    public VideoDetModel createModel() {
        return new VideoDetModel();
    }

    @Override
    public VideoDetPresenter createPresenter() {
        return new VideoDetPresenter();
    }

    @Override
    public VideoDetView createView() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the page leaves the foreground; only a new getVideoDet call
        // starts it again.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press, it returns true and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getVideoDet(VideoDetBean videoDetBean) {
        if (videoDetBean != null) {
            this.videoDetBean = videoDetBean;
            // Other Jzvd players are released before this one is set up and started.
            Jzvd.releaseAllVideos();
            // The play URL is the domain with the video path appended directly; JZMediaExo is
            // chosen before startVideo, so that engine plays it.
            playerView.setUp(videoDetBean.getDomain() + videoDetBean.getVideoUrl(), "", 0);
            playerView.setTitle(videoDetBean.getVideoTitle());
            playerView.setMediaInterface(JZMediaExo.class);
            playerView.startVideo();
            ImageLoadUtils.loadImage(playerView.posterImageView, videoDetBean.getVideoCover());
            tabComment.setText("评论 " + videoDetBean.getVideoComments());
            tvZan.setText(StrUtils.setChangeNumber(videoDetBean.getVideoLikes()));
            tvCollect.setText(StrUtils.setChangeNumber(videoDetBean.getVideoCollections()));
            tvPlay.setText(StrUtils.setChangeNumber(videoDetBean.getVideoViews()));
            // Only a value of 1 marks the like and collection buttons as selected; any other value
            // leaves them unselected.
            tvZan.setSelected(videoDetBean.getIsLike() == 1);
            tvCollect.setSelected(videoDetBean.getIsCollection() == 1);
            //通知更新fragment
            EventBusUtils.sendEvent(new EventBean<>("refresh_video_det_fragment", videoDetBean));
        }
    }

    @Override
    public void getPushComment() {
        // Switches to the comment page, then adds one to the stored comment count before
        // relabelling the tab.
        viewPager.setCurrentItem(1);
        this.videoDetBean.setVideoComments(videoDetBean.getVideoComments() + 1);
        tabComment.setText("评论 " + videoDetBean.getVideoComments());
        //通知更新评论列表
        EventBusUtils.sendEvent(new EventBean<>("refresh_video_det_comment"));
    }

    @Override
    public void delCollection() {
    }

    @Override
    public void fabulous() {
        // The count is changed by one in the direction of the toggle. For example, isLike 1 with 5
        // likes becomes 4 likes and isLike 0, and isLike 0 with 5 likes becomes 6.
        if (videoDetBean.getIsLike() == 1) {//点过赞
            if (videoDetBean.getVideoLikes() == 1) {
                videoDetBean.setVideoLikes(0);
            } else {
                videoDetBean.setVideoLikes(videoDetBean.getVideoLikes() - 1);
            }
        } else {
            videoDetBean.setVideoLikes(videoDetBean.getVideoLikes() + 1);
        }
        // The flag is flipped only after the count branch, because that branch reads the old flag.
        videoDetBean.setIsLike(videoDetBean.getIsLike() == 1 ? 0 : 1);
        tvZan.setSelected(videoDetBean.getIsLike() == 1);
        tvZan.setText(StrUtils.setChangeNumber(videoDetBean.getVideoLikes()));
    }

    @Override
    public void addCollection() {
        // This mirrors fabulous: the collection count moves by one against the old flag, then the
        // flag flips and the button is redrawn.
        if (videoDetBean.getIsCollection() == 1) {//收藏过了
            if (videoDetBean.getVideoCollections() == 1) {
                videoDetBean.setVideoCollections(0);
            } else {
                videoDetBean.setVideoCollections(videoDetBean.getVideoCollections() - 1);
            }
        } else {
            videoDetBean.setVideoCollections(videoDetBean.getVideoCollections() + 1);
        }
        videoDetBean.setIsCollection(videoDetBean.getIsCollection() == 1 ? 0 : 1);
        tvCollect.setSelected(videoDetBean.getIsCollection() == 1);
        tvCollect.setText(StrUtils.setChangeNumber(videoDetBean.getVideoCollections()));
    }

    @Override
    public void addLaterSee() {
        // Adds one to the watch-later count and shows it in the tvPlay label.
        videoDetBean.setVideoLaters(videoDetBean.getVideoLaters() + 1);
        tvPlay.setText(StrUtils.setChangeNumber(videoDetBean.getVideoLaters()));
    }
}
