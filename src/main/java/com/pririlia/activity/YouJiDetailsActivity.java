/*
 * Shows one YouJi post, fetched by id, with its title, text, tags, optional video, image list,
 * author, counters and a paged comment list. initView injects the launch extras, builds the views,
 * then asks the presenter for the details and the first comment page. The presenter answers
 * through the YouJiDetailsView callbacks here, which fill youJiDetailsBean and mList and refresh
 * the views. pageNumber and isLoadingMore are shared by the scroll listener, loadMore and the
 * comment callbacks. Likes, collections, new comments, blocks and deletes go through the
 * presenter, and their success callbacks change the local counts and rows instead of reloading the
 * details.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.adapter.CommentAdapter;
import com.pelvatix.bean.CommentBean;
import com.pelvatix.dialog.CommentDialog;
import com.pelvatix.dialog.JuBaoDialog;
import com.pelvatix.dialog.ShareDialog;
import com.pelvatix.utils.Constants;
import com.common.adapter.PageFragmentAdapter;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.AppUtils;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.common.widget.InterceptScrollView;
import com.common.widget.ViewPagerSlide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yalantis.ucrop.util.ScreenUtils;
import com.pririlia.R;
import com.pririlia.R2;
import com.pririlia.adapter.YouJiImageAdapter;
import com.pririlia.fragment.YjVideoFragment;
import com.pririlia.models.YouJiDetailsBean;
import com.pririlia.models.YouJiItemBean;
import com.pririlia.mvp.model.YouJiDetailsModel;
import com.pririlia.mvp.presenter.YouJiDetailsPresenter;
import com.pririlia.mvp.view.YouJiDetailsView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Route(path = ARouterConfig.ACT_YOUJI_DETAILS)
public class YouJiDetailsActivity extends BaseMvpActivity<YouJiDetailsModel, YouJiDetailsView, YouJiDetailsPresenter>
        implements YouJiDetailsView {
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.iv_head)
    ECornerImageView ivHead;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R2.id.view_pager)
    ViewPagerSlide viewPager;
    @BindView(R2.id.tv_biaoti)
    TextView tvBiaoti;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R2.id.img_jiudian)
    ImageView imgJiudian;
    @BindView(R2.id.btn_like)
    TextView btnLike;
    @BindView(R2.id.btn_collection)
    TextView btnCollection;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R2.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R2.id.sv_content)
    InterceptScrollView svContent;
    @BindView(R2.id.btn_comment)
    TextView btnComment;
    @BindView(R2.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R2.id.lv_image)
    RecyclerView lvImage;
    /**
     * Comment list adapter; its load-more module holds the auto-load flag that the scroll listener
     * checks before fetching the next page.
     */
    private CommentAdapter adapter;
    /**
     * Tag names shown by the flow layout, in the same order as youJiDetailsBean.getTags(), so a
     * clicked tag position indexes both lists.
     */
    private List<String> flowlayouts = new ArrayList<>();
    /**
     * Backing list of loaded comments across all fetched pages; callbacks index it by adapter
     * position.
     */
    private List<CommentBean.ListBean> mList = new ArrayList<>();
    /**
     * Created on the first comment click and reused afterwards; its click listener is set again on
     * each open.
     */
    private CommentDialog dialog;

    /**
     * Pages for the video pager; it holds at most the single video fragment added by initFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Autowired(name = "id")
    String id_2;
    @Autowired
    int youJiListPosition;

    @Autowired
    String title;
    /**
     * 1-based page of the last comment request; loadMore raises it and a failed load-more lowers
     * it back.
     */
    private int pageNumber = 1;
    /**
     * Set while a next-page request is in flight so that further scroll events do not request the
     * same page again.
     */
    private boolean isLoadingMore = false;
    /**
     * Null until getYouJiDetails receives data; the like, collection, share and comment-count
     * paths read it.
     */
    private YouJiDetailsBean youJiDetailsBean;
    /**
     * Stays null when the post has no video, which makes the scroll listener skip play and pause
     * handling.
     */
    private YjVideoFragment fragment = null;

    /**
     * Launches this screen directly; the extra keys must match the ones the ARouter injector reads
     * into id_2, title and youJiListPosition.
     */
    public static void startActivity(Context context, String id_2, String title, int youJiListPosition) {
        Intent mIntent = new Intent(context, YouJiDetailsActivity.class);
        mIntent.putExtra("id", id_2);
        mIntent.putExtra("title", title);
        mIntent.putExtra("youJiListPosition", youJiListPosition);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youji_details;
    }

    @Override
    protected void initView() {
        // Injection has to run first, because initDate reads title and getDetails sends id_2.
        ARouter.getInstance().inject(this);
        imgRight.setImageResource(R.mipmap.icon_youji_more);
        imgRight.setVisibility(View.GONE);
        initFlowlayouts();
        initComment();
        initScrollView();
        initDate();

        setClick();

        // The video area is 16:9 for the screen width, using integer division; for example a width
        // of 1080 gives 1080 * 9 / 16 = 607 px high.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this) * 9 / 16);
        rlVideo.setLayoutParams(linearParams);

    }

    /**
     * Also used to reload the page from onPageClick. It sets the title, requests the details, and
     * posts the comment-list request through a Handler on the current thread's looper.
     */
    private void initDate() {
        btnBack.setText(title);
        getDetails();
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                getCommentList();
            }
        };
        handler.sendEmptyMessageAtTime(1, 100);
    }

    /**
     * Sends the post id to the presenter, which answers with getYouJiDetails or
     * getYouJiDetailsFail. Nothing is sent while the presenter is null.
     */
    private void getDetails() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            presenter.getYouJiDetails(Api.getRequestBody(map));
        }
    }

    /**
     * Requests the comment page pageNumber with Constants.PAGE_SIZE rows; the result arrives in
     * getYouJiComment or getYouJiCommentFail.
     */
    private void getCommentList() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            presenter.getYouJiComment(Api.getRequestBody(map));
        }
    }

    /**
     * The tag adapter wraps the flowlayouts list itself, so getYouJiDetails only has to add names
     * and call onChanged.
     */
    private void initFlowlayouts() {
        final LayoutInflater mInflater = LayoutInflater.from(YouJiDetailsActivity.this);
        TagAdapter adapter = new TagAdapter<String>(flowlayouts) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.adapter_flowlayout_item, flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };

        flowlayout.setAdapter(adapter);
        // Each tag's value is sent as "id" and "goodsId", plus "shopId" for type 9. Types 3 to 8
        // also carry a "type" extra. For example, type 5 opens the food page with type 4, and type
        // 7 opens the scenic page with type 5. Any other type opens nothing, but the click is
        // still reported as handled.
        flowlayout.setOnTagClickListener((view, position, parent) -> {
            YouJiDetailsBean.TagsBean tagsBean = youJiDetailsBean.getTags().get(position);
            Map<String, Object> map = new HashMap<>();
            map.put("id", tagsBean.getValue());
            map.put("goodsId", tagsBean.getValue());
            map.put("source", 1);
            // the tag type selects the detail page to open
            switch (tagsBean.getType()) {
                case 1:
                    ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
                    break;
                case 2:
                    ActivityToActivity.toActivity("/home/AttractionsDetailsActivity", map);
                    break;
                case 3:
                    map.put("type", 1);
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                    break;
                case 4:
                    map.put("type", 2);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 5:
                    map.put("type", 4);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 6:
                    map.put("type", 6);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 7:
                    map.put("type", 5);
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                    break;
                case 8:
                    map.put("type", 3);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 9:
                    map.put("shopId", tagsBean.getValue());
                    ActivityToActivity.toActivity("/shop/ShopActivity", map);
                    break;
            }
            return true;
        });

    }

    /**
     * Vertical scrolling is turned off so the list lays out all of its rows inside the outer
     * InterceptScrollView, which does the scrolling; this is why paging is driven from the scroll
     * view's listener.
     */
    private void initComment() {
        rvComment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // With no item animator, notifyItemChanged after a like redraws the row in place without a
        // change animation.
        rvComment.setItemAnimator(null);
        adapter = new CommentAdapter(mList);
        rvComment.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.btn_like);
        // Likes a comment through youJiCommentLike, passing the position so the callback can
        // update that row; users who are not logged in are sent to the login screen.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("commentId", mList.get(position).getId() + "");
                    presenter.youJiCommentLike(Api.getRequestBody(map), position);
                }
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });


        // This listener routes clicks by view id: the "more" icon opens the report dialog and the
        // like button goes through videoCommentLike.
        adapter.addChildClickViewIds(com.example.livemodel.R.id.img_more, com.example.livemodel.R.id.btn_like);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (UserInfoUtils.isLogin()) {
                int i = view.getId();
                if (i == com.example.livemodel.R.id.img_more) {
                    // Dialog option codes: 6 deletes the comment if the current user wrote it and
                    // otherwise reports it; 4 blocks this comment; 5 blocks every comment by its
                    // author; any other code reports it with the chosen reason.
                    new JuBaoDialog(YouJiDetailsActivity.this, mList.get(position).getUserId(), (data1, openId, dialog) -> {
                        if (openId == 6) {
                            if (mList.get(position).getUserId() == UserInfoUtils.getUser().getId()) {
                                delete(position);
                            } else {
                                report(position, data1.toString());
                            }
                        } else if (openId == 4) {
                            addBlack(position, "3", "是否屏蔽该条评论", mList.get(position).getId());
                        } else if (openId == 5) {
                            addBlack(position, "6", "是否屏蔽他的所有评论", mList.get(position).getUserId());
                        } else {
                            report(position, data1.toString());
                        }
                    });
                } else if (i == com.example.livemodel.R.id.btn_like) {
                    if (UserInfoUtils.isLogin()) {
                        if (presenter != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("commentId", mList.get(position).getId() + "");
                            presenter.videoCommentLike(Api.getRequestBody(map), position);
                        }
                    } else {
                        ActivityToActivity.toActivity("/user/LoginActivity");
                    }
                }
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }

        });

    }

    /**
     * After confirmation, sends the comment id with report type 1 and the reason text taken from
     * the report dialog.
     */
    private void report(int position, String data1) {
        new AppDialog(this, 0).setContent("是否举报这条评论").setTitle("温馨提示")
                .setLeftButton("取消").setRightButton("确认", view -> {
            if (presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("commentId", mList.get(position).getId() + "");
                map.put("reportType", "1");
                map.put("reportReason", data1);
                presenter.juBaoComment(Api.getRequestBody(map));
            }
        }).show();
    }

    /**
     * After confirmation, sends the id to block and its type. Type "6" (all of a user's comments)
     * maps to mode 2 for the block callback, and any other type maps to mode 1, a single comment.
     */
    private void addBlack(int position, String type, String dsc, int id) {
        new AppDialog(this, 0).setContent(dsc).setTitle("温馨提示")
                .setLeftButton("取消").setRightButton("确认", mView -> {
            if (presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("tagId", id + "");
                map.put("type", type);
                presenter.block(map, position, "6".equals(type) ? 2 : 1);
            }
        }).show();
    }

    /**
     * After confirmation, asks the presenter to delete the comment; getDeleteComment then removes
     * the row at the same position.
     */
    private void delete(int position) {
        new AppDialog(this, 0).setContent("是否删除这条评论").setTitle("温馨提示")
                .setLeftButton("取消").setRightButton("确认", view -> {
            if (presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("id", mList.get(position).getId() + "");
                presenter.deleteComment(Api.getRequestBody(map), position);
            }
        }).show();
    }


    private void initScrollView() {

        // The adapter's own load-more trigger does nothing; next pages are requested from the
        // scroll listener below.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
        });
        // Plays the video while the pager is visible on screen, unless it is already playing or
        // has finished, and pauses it once it scrolls out of view.
        svContent.setScrollChangedListener((x, y, oldx, oldy) -> {
            if (fragment != null) {
                if (AppUtils.isLocalVisible(YouJiDetailsActivity.this, viewPager)) {
                    if (!fragment.getPlayerView().isPlaying() && !fragment.getPlayerView().isComplete()) {
                        fragment.startVideo();
                    }
                } else {
                    if (fragment.getPlayerView().isPlaying()) {
                        fragment.pauseVideo();
                    }
                }
            }
            // Reached bottom when the content height is at most the scroll offset plus the
            // viewport height. For example, 3000 <= 1800 + 1200 triggers at y = 1800. The request
            // is skipped when auto-load has been turned off after a short page or while a request
            // is in flight.
            if (svContent.getChildAt(0).getHeight() <= y + svContent.getHeight() && adapter.getLoadMoreModule().isAutoLoadMore() && !isLoadingMore) {
                adapter.getLoadMoreModule().loadMoreComplete();
                loadMore();
            }
        });
    }

    /**
     * The flag is set before the request so the next scroll event cannot fire a second one;
     * getYouJiComment or getYouJiCommentFail clears it.
     */
    private void loadMore() {
        isLoadingMore = true;
        pageNumber++;
        getCommentList();

    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
        btnLike.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id_2);
                    presenter.youJiLike(Api.getRequestBody(map));
                }
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });
        btnCollection.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("businessId", id_2);
                    presenter.youJiCollection(Api.getRequestBody(map));
                }
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });
        // Posts the dialog's text as a comment on this post; getPushComment then reloads the first
        // page and bumps the count.
        btnComment.setOnClickListener(v -> {
            if (UserInfoUtils.isLogin()) {
                if (dialog == null) {
                    dialog = new CommentDialog(YouJiDetailsActivity.this);
                }
                dialog.setClickListener((s, openId, dialog1) -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("travelId", id_2);
                        map.put("content", s.toString());
                        presenter.pushComment(YouJiDetailsActivity.this, Api.getRequestBody(map));
                    }
                });
                dialog.showDialog();
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });
        // Does nothing until the details have loaded. The share dialog codes are: 1 reports the
        // post, 2 deletes it, 3 shares to WEIXIN and 4 shares to WEIXIN_CIRCLE.
        btnRight.setOnClickListener(v -> {
            if (youJiDetailsBean != null && youJiDetailsBean.getDiary() != null) {

                new ShareDialog(this, youJiDetailsBean.getDiary().getUserId(), (s, openId, dialog) -> {
                    if (UserInfoUtils.isLogin()) {
                        switch (openId) {
                            case 1:
                                new AppDialog(this, 0).setContent("是否举报这条游记").setTitle("温馨提示")
                                        .setLeftButton("取消").setRightButton("确认", view -> {
                                    if (presenter != null) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", id_2);
                                        presenter.juBaoYouJi(Api.getRequestBody(map));
                                    }
                                }).show();
                                break;
                            case 2:
                                new AppDialog(this, 0).setContent("是否删除这条游记").setTitle("温馨提示")
                                        .setLeftButton("取消").setRightButton("确认", (view) -> {
                                    if (presenter != null) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", id_2);
                                        presenter.deleteYouJi(Api.getRequestBody(map));
                                    }
                                }).show();
                                break;
                            case 3:
                                new ShareAction(YouJiDetailsActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(getUmWeb(SHARE_MEDIA.WEIXIN))
                                        .setCallback(shareListener).share();
                                break;
                            case 4:
                                new ShareAction(YouJiDetailsActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(getUmWeb(SHARE_MEDIA.WEIXIN_CIRCLE))
                                        .setCallback(shareListener).share();
                                break;
                        }
                    } else {
                        ActivityToActivity.toActivity("/user/LoginActivity");
                    }
                });
            }

        });

        tvComment.setOnClickListener(v -> {

            int[] location = new int[2];
            tvCommentCount.getLocationOnScreen(location);
            int[] svLocation = new int[2];
            svContent.getLocationOnScreen(svLocation);
            // This is the label's offset within the scrolled content: the current scroll plus its
            // screen y relative to the scroll view's top. It is clamped to 0 if negative.
            int top = svContent.getScrollY() + location[1] - svLocation[1];
            if (top < 0) {
                top = 0;
            }
            svContent.smoothScrollTo(0, top);

        });

    }

    /**
     * Only errors are shown to the user; start, result and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Builds the shared web link from the share URL and the post title. The thumbnail is the app
     * logo for WEIXIN_CIRCLE. For other platforms it is the first comma-separated image, then the
     * video cover, then the logo. An img of "," splits into an empty array and falls back to the
     * logo.
     */
    private UMWeb getUmWeb(SHARE_MEDIA wx) {
        UMWeb umWeb = new UMWeb(youJiDetailsBean.getShareUrl());
        umWeb.setTitle(youJiDetailsBean.getDiary().getTitle());
        if (wx == SHARE_MEDIA.WEIXIN_CIRCLE) {
            umWeb.setThumb(new UMImage(YouJiDetailsActivity.this, R.mipmap.icon_logo));
        } else {
            if (TextUtils.isEmpty(youJiDetailsBean.getDiary().getImg())) {
                if (TextUtils.isEmpty(youJiDetailsBean.getDiary().getVideoCover())) {
                    umWeb.setThumb(new UMImage(YouJiDetailsActivity.this, R.mipmap.icon_logo));
                } else {
                    umWeb.setThumb(new UMImage(YouJiDetailsActivity.this, youJiDetailsBean.getDiary().getVideoCover()));
                }
            } else {
                String[] split = youJiDetailsBean.getDiary().getImg().split(",");
                if (split.length > 0) {
                    umWeb.setThumb(new UMImage(YouJiDetailsActivity.this, split[0]));
                } else {
                    umWeb.setThumb(new UMImage(YouJiDetailsActivity.this, R.mipmap.icon_logo));
                }
            }
        }
        // The description is cut to the first 200 characters; shorter content is used as is.
        umWeb.setDescription(youJiDetailsBean.getDiary().getContent().length() > 200 ? youJiDetailsBean.getDiary().getContent().substring(0, 200) : youJiDetailsBean.getDiary().getContent());
        return umWeb;

    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that the share callbacks reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A pager page is added only when there is a video; otherwise the video area is hidden and the
     * pager gets an adapter with no pages.
     */
    private void initFragment(String video, String videoCover, String img) {
        if (!TextUtils.isEmpty(video)) {
            fragment = YjVideoFragment.newFragment(video, videoCover);
            fragments.add(fragment);
        } else {
            rlVideo.setVisibility(View.GONE);
        }


        PageFragmentAdapter pageAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

    }

    /**
     * Ignores null data. Otherwise it stores the bean that later like, collection and share
     * actions read, fills the header, tags and counters, and sets up the video and the image list.
     */
    @Override
    public void getYouJiDetails(YouJiDetailsBean data) {
        if (data != null) {
            imgRight.setVisibility(View.VISIBLE);
            youJiDetailsBean = data;
            YouJiDetailsBean.DiaryBean rest = data.getDiary();
            tvBiaoti.setText(rest.getTitle());
            tvContent.setText(rest.getContent());
            // Names are appended without clearing flowlayouts first.
            if (data.getTags() != null) {
                for (YouJiDetailsBean.TagsBean tagsBean : data.getTags()) {
                    flowlayouts.add(tagsBean.getName());
                }
                flowlayout.onChanged();
            }
            tvComment.setText(StrUtils.setChangeNumber(rest.getCommentNum()));
            tvCommentCount.setText("共" + rest.getCommentNum() + "条评论");
            btnLike.setSelected(data.isIsLike());
            btnLike.setText(StrUtils.setChangeNumber(rest.getPraiseNum()));
            btnCollection.setSelected(data.isIsColl());
            btnCollection.setText(StrUtils.setChangeNumber(rest.getCollectNum()));

            initFragment(data.getDiary().getVideo(), data.getDiary().getVideoCover(), rest.getImg());

            lvImage.setLayoutManager(new LinearLayoutManager(this));
            YouJiImageAdapter youJiImageAdapter = new YouJiImageAdapter();
            lvImage.setAdapter(youJiImageAdapter);
            // Image rows come from the imgDescription JSON array when present; otherwise each
            // comma-separated URL in img becomes one row with no extra description.
            if (!TextUtils.isEmpty(rest.getImgDescription())) {
                Gson gson = new Gson();
                youJiImageAdapter.setList(gson.fromJson(rest.getImgDescription(), new TypeToken<List<YouJiItemBean>>() {
                }.getType()));
            } else if (!TextUtils.isEmpty(rest.getImg())) {
                String[] split = rest.getImg().split(",");
                List<YouJiItemBean> list = new ArrayList<>();
                for (String s : split) {
                    list.add(new YouJiItemBean(s));
                }
                youJiImageAdapter.setList(list);
            }
            ImageLoadUtils.loadAvatar(ivHead, data.getAvatar());
            tvName.setText(data.getNikeName());

            // Over 10000 views are shown in units of 10000 with one decimal, half-up: 12345 gives
            // 1.2345, shown as "1.2万", while 10000 itself is shown unchanged. Dividing by 10000
            // always gives a finite decimal, so the exact divide cannot throw.
            tvTime.setText((rest.getViewNum() > 10000
                    ? new BigDecimal(rest.getViewNum()).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万"
                    : rest.getViewNum()) + "浏览" + " / " + rest.getPublishTime());
        }


    }

    @Override
    public void getYouJiDetailsFail(boolean setOnItemClick) {

    }

    /**
     * Clears the in-flight flag first. Page 1 replaces the list and later pages append to it. A
     * page shorter than PAGE_SIZE ends paging by turning off auto-load, which also stops the
     * scroll listener from asking again. A null result is treated as a failed load.
     */
    @Override
    public void getYouJiComment(CommentBean commentListBean) {
        isLoadingMore = false;

        if (commentListBean == null) {
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            if (pageNumber == 1) {
                mList.clear();
            }
            mList.addAll(commentListBean.getList());
            adapter.notifyDataSetChanged();
            if (mList.size() == 0) {
                adapter.setEmptyView(setRecyclerViewEmpty("暂无评论"));
            } else {
                if (commentListBean.getList().size() < Constants.PAGE_SIZE) {
                    adapter.getLoadMoreModule().setAutoLoadMore(false);
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void getYouJiCommentFail(boolean isFrist) {
        // Undoes the page increment from loadMore, so the next scroll retries the same page; for
        // example, a failed page 3 returns pageNumber to 2.
        if (isLoadingMore && pageNumber > 1)
            pageNumber--;
        isLoadingMore = false;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Toggles the row's liked state and count locally after the server call succeeds; a count of 1
     * is set straight to 0 when unliked.
     */
    @Override
    public void youJiCommentLike(int position) {
        if (mList.get(position).getIslike() == 1) {
            mList.get(position).setIslike(0);
            if (mList.get(position).getLikes() == 1) {
                mList.get(position).setLikes(0);
            } else {
                mList.get(position).setLikes(mList.get(position).getLikes() - 1);
            }
        } else {
            mList.get(position).setIslike(1);
            mList.get(position).setLikes(mList.get(position).getLikes() + 1);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Flips the cached like state and the button selection together, then shows the adjusted
     * praise count; unliking at 1 gives 0.
     */
    @Override
    public void youJiLike() {
        if (youJiDetailsBean == null) {
            return;
        }
        if (youJiDetailsBean.isIsLike()) {
            if (youJiDetailsBean.getDiary().getPraiseNum() == 1) {
                youJiDetailsBean.getDiary().setPraiseNum(0);
            } else {
                youJiDetailsBean.getDiary().setPraiseNum(youJiDetailsBean.getDiary().getPraiseNum() - 1);
            }
        } else {
            youJiDetailsBean.getDiary().setPraiseNum(youJiDetailsBean.getDiary().getPraiseNum() + 1);
        }
        youJiDetailsBean.setIsLike(!youJiDetailsBean.isIsLike());

        btnLike.setSelected(!btnLike.isSelected());
        btnLike.setText(StrUtils.setChangeNumber(youJiDetailsBean.getDiary().getPraiseNum()));
    }

    /**
     * Unliking from a count below 2 sets it to 0, so a count of 0 or 1 both end at 0. Any other
     * count changes by one in the direction of the toggle.
     */
    @Override
    public void youJiCollection() {
        if (youJiDetailsBean == null) {
            return;
        }
        if (youJiDetailsBean.isIsColl()) {
            if (youJiDetailsBean.getDiary().getCollectNum() < 2) {
                youJiDetailsBean.getDiary().setCollectNum(0);
            } else {
                youJiDetailsBean.getDiary().setCollectNum(youJiDetailsBean.getDiary().getCollectNum() - 1);
            }
        } else {
            youJiDetailsBean.getDiary().setCollectNum(youJiDetailsBean.getDiary().getCollectNum() + 1);
        }
        youJiDetailsBean.setIsColl(!youJiDetailsBean.isIsColl());

        btnCollection.setSelected(!btnCollection.isSelected());
        btnCollection.setText(StrUtils.setChangeNumber(youJiDetailsBean.getDiary().getCollectNum()));
    }

    /**
     * Restarts paging at page 1 and turns auto-load back on, since the new comment may change
     * which rows each page holds. The local comment count is raised by one without refetching the
     * details.
     */
    @Override
    public void getPushComment() {
        pageNumber = 1;
        getCommentList();
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        if (youJiDetailsBean != null) {
            youJiDetailsBean.getDiary().setCommentNum(youJiDetailsBean.getDiary().getCommentNum() + 1);
            tvCommentCount.setText("共" + youJiDetailsBean.getDiary().getCommentNum() + "条评论");
            tvComment.setText(youJiDetailsBean.getDiary().getCommentNum() + "");
        }

    }

    /**
     * The range update rebinds the rows after the removed one so their positions stay current; for
     * example, removing index 2 from 5 rows rebinds indexes 2 and 3 of the remaining 4.
     */
    @Override
    public void getDeleteComment(int position) {
        mList.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    public void getDeleteYouji() {
        // The position the screen was opened with belongs to whichever list opened it, so the feed
        // reloads instead of removing a row by it.
        EventBusUtils.sendEvent(new EventBean<>("refresh_youji_home"));
        finish();
    }


    /**
     * commentId here is the block mode from addBlack. Mode 1 removes just that row, and when it is
     * the last row the list is cleared and the empty view is shown. Mode 2 reloads from page 1,
     * because the blocked author's comments may be on any loaded page.
     */
    @Override
    public void block(int position, int commentId) {
        if (commentId == 1) {
            if (mList.size() > 1) {
                mList.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, mList.size() - position);
            } else {
                mList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(setRecyclerViewEmpty("暂无评论"));
            }
        } else {
            pageNumber = 1;
            getCommentList();
        }
    }

    /**
     * Same local toggle as youJiCommentLike, used by the "more"/like listener.
     */
    @Override
    public void videoCommentLike(int position) {
        if (mList.get(position).getIslike() == 1) {
            if (mList.get(position).getLikes() == 1) {
                mList.get(position).setLikes(0);
            } else {
                mList.get(position).setLikes(mList.get(position).getLikes() - 1);
            }
            mList.get(position).setIslike(0);
        } else {
            mList.get(position).setLikes(mList.get(position).getLikes() + 1);
            mList.get(position).setIslike(1);
        }
        adapter.notifyItemChanged(position);
    }


    /**
     * Retries by running the whole initial load again: title, details and the comment request.
     */
    @Override
    protected void onPageClick() {
        super.onPageClick();
        initDate();
    }

    @Override
    public YouJiDetailsModel createModel() {
        return new YouJiDetailsModel();
    }

    @Override
    public YouJiDetailsView createView() {
        return this;
    }

    @Override
    public YouJiDetailsPresenter createPresenter() {
        return new YouJiDetailsPresenter();
    }

    /**
     * Stops every player when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
