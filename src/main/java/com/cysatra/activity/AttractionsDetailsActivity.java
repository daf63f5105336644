/*
 * Shows the detail page for one attraction. It reads the attraction id from the launching Intent,
 * asks the presenter for the details and the first page of comments, and fills the banner, text,
 * like and collection counters, travel-diary, nearby and hotel lists when the view callbacks
 * return. Comments are paged: scrolling the InterceptScrollView to its bottom raises pageNumber
 * and requests more, and the same scroll also fades the title bar in. Like, collect, comment,
 * report and delete requests go to the presenter only for logged-in users, and their results
 * update local state in place. A WebView loads the weather page, and weather data that arrives as
 * an event sets the temperature text and icon.
 */
package com.cysatra.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.adapter.CommentAdapter;
import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.CommentBean;
import com.pelvatix.bean.PicBean;
import com.pelvatix.dialog.CommentDialog;
import com.pelvatix.dialog.JuBaoDialog;
import com.pelvatix.utils.Constants;
import com.pelvatix.utils.MapUtils;
import com.pelvatix.widght.MyStarsView;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.StrUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.InterceptScrollView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.AttractionsDetailsAdapter;
import com.cysatra.adapter.NearbyAdapter;
import com.cysatra.dialog.WeatherDialog;
import com.cysatra.model.AttractionsDetailsBean;
import com.cysatra.model.WeatherBean;
import com.cysatra.mvp.model.AttractionsDetailsModel;
import com.cysatra.mvp.presenter.AttractionsDetailsPresenter;
import com.cysatra.mvp.view.AttractionsDetailsView;
import com.cysatra.utils.HomeInterface;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class implements AttractionsDetailsView itself, so createView hands the presenter this
 * Activity, and presenter results arrive as the overridden view methods further down.
 */
@Route(path = ARouterConfig.ACT_ATTRACTIONS_DETAILS)
public class AttractionsDetailsActivity extends BaseMvpActivity<AttractionsDetailsModel, AttractionsDetailsView, AttractionsDetailsPresenter> implements AttractionsDetailsView {

    /**
     * Holds the WebView that initWebview creates in code; onDestroy empties it.
     */
    @BindView(3307)
    RelativeLayout rlWeb;
    @BindView(R2.id.btn_collection)
    TextView btnCollection;
    @BindView(R2.id.btn_comment)
    TextView btnComment;
    @BindView(R2.id.btn_daohang)
    TextView btnDaohang;
    @BindView(R2.id.btn_gonjiao)
    TextView btnGonjiao;
    @BindView(R2.id.btn_return)
    TextView btnReturn;
    @BindView(R2.id.btn_zijia)
    TextView btnZijia;
    @BindView(R2.id.btn_zuche)
    TextView btnZuche;
    @BindView(R2.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R2.id.rv_hotel)
    RecyclerView rvHotel;
    @BindView(R2.id.rv_nearby)
    RecyclerView rvNearby;
    @BindView(R2.id.rv_youji)
    RecyclerView rvYouji;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.btn_like)
    TextView btnLike;
    @BindView(R2.id.img_weather)
    ImageView imgWeather;
    @BindView(R2.id.tv_weather)
    TextView tvWeather;
    @BindView(R2.id.starts)
    MyStarsView starts;
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.ll_weather)
    LinearLayout llWeather;

    /**
     * Start page of the embedded WebView. Its host also decides, in isWeatherPageUri, which links
     * stay inside the WebView.
     */
    private static final String WEATHER_URL = "https://app.example/weather/weather.html";

    /**
     * The attraction id as text, sent as "id" or "spotId" in every request. An Intent without the
     * extra gives "0".
     */
    private String id_2;
    private WebView webView;
    /**
     * Backs the comment adapter. Positions from the click callbacks index into it, so it must stay
     * in step with the adapter's rows.
     */
    private List<CommentBean.ListBean> mList = new ArrayList<>();
    private CommentAdapter adapter;
    private List<AttractionsDetailsBean.TravelDiariesBean> youJiList = new ArrayList<>();
    private AttractionsDetailsAdapter youJiAdapter;
    private NearbyAdapter nearbyAdapter;
    private NearbyAdapter nearbyHotelAdapter;
    private List<AttractionsDetailsBean.NearbyBean> nearbyBeans = new ArrayList<>();
    private List<AttractionsDetailsBean.NearbyBean> nearbyHotel = new ArrayList<>();
    private AttractionsDetailsBean detailsBean;
    /**
     * The 1-based page of the comment list. loadMore raises it before requesting, and a failed
     * load lowers it again.
     */
    private int pageNumber = 1;
    /**
     * True while a load-more request is pending, so the scroll listener does not send a second
     * one. Both the success and the failure callbacks clear it.
     */
    private boolean isLoadingMore = false;
    @BindView(3047)
    InterceptScrollView mScrollView;
    /**
     * Image list for the banner, filled from the comma-separated cover image field.
     */
    private List<PicBean> picBeans = new ArrayList<>();
    /**
     * Created on the first comment tap and reused afterwards.
     */
    private CommentDialog dialog;
    private WeatherDialog weatherDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the page from a Context that is not an Activity. The
     * id travels as an int extra, and initDate reads it back.
     */
    public static void startActivity(Context context, int id) {
        Intent it = new Intent(context, AttractionsDetailsActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("id", id);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attractions_det;
    }

    @Override
    protected void initView() {
        // Gives a transparent status bar with dark icons over content that is not inset, so the
        // page reaches the top of the screen.
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // The order matters. initComment creates adapter before initScrollView uses its load-more
        // module, and every list and adapter exists before initDate sends the requests whose
        // results fill them.
        initWebview();
        initComment();
        initYouJi();
        initNearby();
        initNearbyHotel();
        initScrollView();
        initStart();
        initDate();
        setClick();
    }

    private void initStart() {
        // The rating is for display only: taps are ignored, and setStars later sets the value from
        // the recommendation index.
        starts.setIsClick(false);
        starts.setMarginRight(8);
        starts.setImageResource(R.drawable.sel_stars_small);
    }

    private void initBanner() {
        // Called only after picBeans has been filled in getAttractionsDetails. Automatic paging is
        // off, so pages change only when the user swipes.
        bannerView.setAdapter(new RotatePicAdapter(picBeans), false);
        bannerView.isAutoLoop(false);
        bannerView.setIndicator(new CircleIndicator(this));
        bannerView.setIndicatorSelectedColorRes(R.color.color_284ade);
        bannerView.setIndicatorNormalColorRes(R.color.color_dbdbdb);
        bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        bannerView.setIndicatorWidth(15, 15);
    }

    private void initWebview() {
        // Built in code and added to rlWeb instead of being declared in the layout; onDestroy
        // tears it down.
        webView = new WebView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed by the weather page and by the "android" interface object added
        // below.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        //设置支持缩放
        settings.setSupportZoom(true);
        // 添加js监听 这样html就能调用客户端
        webView.addJavascriptInterface(new HomeInterface(), "android");
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own. Links on the weather
            // page's host load here again, other http or https links open in an outside app, and
            // every other scheme is dropped. For example, a tap on an https link to another host
            // starts ACTION_VIEW; if no app can take it, the exception is swallowed and nothing
            // happens.
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                Uri uri = Uri.parse(str);
                if (isWeatherPageUri(uri)) {
                    view.loadUrl(str);//在跳转链接时强制在当前webview中加载
                } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return true;
            }
        });
        rlWeb.addView(webView);
        webView.loadUrl(WEATHER_URL);
    }

    /**
     * Matches by scheme and host only. Any path on the weather host counts, but the http form of
     * the same host does not. A URI with no host gives false.
     */
    private static boolean isWeatherPageUri(Uri uri) {
        Uri base = Uri.parse(WEATHER_URL);
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && uri.getHost() != null && uri.getHost().equalsIgnoreCase(base.getHost());
    }

    private void initDate() {
        // An Intent without the "id" extra yields "0".
        id_2 = getIntent().getIntExtra("id", 0) + "";
        getDetails();
        // sendEmptyMessageAtTime takes an absolute uptimeMillis value, so 100 already lies in the
        // past. The message is therefore handled on a later turn of this thread's looper, and the
        // comment request is sent after the details request instead of in the same call.
        // requireNonNull throws if the calling thread has no Looper.
        new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                getCommentList();
            }
        }.sendEmptyMessageAtTime(1, 100);
    }

    private void getDetails() {
        // Skipped quietly when there is no presenter. The reply arrives in getAttractionsDetails.
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            presenter.getAttractionsDetails(Api.getRequestBody(map));
        }
    }

    /**
     * Requests page pageNumber with Constants.PAGE_SIZE comments. The reply lands in
     * getAttractionsComment, or in getAttractionsCommentFail on error.
     */
    private void getCommentList() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            presenter.getAttractionsComment(Api.getRequestBody(map));
        }
    }

    private void initComment() {
        // Vertical scrolling is turned off so the list lays out all its rows inside the outer
        // InterceptScrollView, which does the scrolling and detects the bottom for paging.
        rvComment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // With no item animator, the in-place like updates and removals redraw at once.
        rvComment.setItemAnimator(null);
        adapter = new CommentAdapter(mList);
        rvComment.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btn_like); // 设置Item子控件点击;
        // Only the like button inside a row reaches here. The request carries the comment's id and
        // its position, and attractionsCommentLike later receives that position back to update the
        // row.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", mList.get(position).getId() + "");
                    presenter.attractionsCommentLike(Api.getRequestBody(map), position);
                }
            } else
                ActivityToActivity.toActivity("/user/LoginActivity");
        });
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {
            // "删除该评论" (own comment) leads to the delete confirmation, any other choice to the
            // report confirmation. Both actions require login. They are sent only after the user
            // confirms, and they use the position captured when the long press happened.
            new JuBaoDialog(this, mList.get(position).getUserId(), (text, dialogPositon, v) -> {
                if (UserInfoUtils.isLogin()) {
                    if (!text.toString().equals("删除该评论")) {
                        new AppDialog(this, 0)
                                .setContent("是否举报这条评论").setTitle("温馨提示")
                                .setLeftButton("取消").setRightButton("确认", o -> {
                            if (presenter != null) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("id", mList.get(position).getId() + "");
                                presenter.juBaoComment(Api.getRequestBody(dataMap));
                            }
                        }).show();
                    } else {
                        new AppDialog(this, 0)
                                .setContent("是否删除这条评论").setTitle("温馨提示")
                                .setLeftButton("取消").setRightButton("确认", o -> {
                            if (presenter != null) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("id", mList.get(position).getId() + "");
                                presenter.deleteComment(Api.getRequestBody(dataMap), position);
                            }
                        }).show();
                    }

                } else
                    ActivityToActivity.toActivity("/user/LoginActivity");
            });
            // Returning true consumes the long press so no ordinary item click follows it.
            return true;
        });
    }

    private void initYouJi() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvYouji.setLayoutManager(manager);
        youJiAdapter = new AttractionsDetailsAdapter(youJiList);
        rvYouji.setAdapter(youJiAdapter);
        // Opens the diary detail route with the diary's id and title; youJiListPosition is always
        // sent as "0".
        youJiAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Map<String, String> map = new HashMap<>();
            map.put("id", youJiList.get(position).getId() + "");
            map.put("title", youJiList.get(position).getTitle());
            map.put("youJiListPosition", "0");
            ActivityToActivity.toActivity("/youji/YouJiDetailsActivity", map);
        });
    }

    private void initNearby() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNearby.setLayoutManager(manager);
        nearbyAdapter = new NearbyAdapter(nearbyBeans);
        rvNearby.setAdapter(nearbyAdapter);
        // Each id is parsed with Integer.parseInt, so an id that is not numeric throws
        // NumberFormatException. The item type picks the route and the extra "type" value. For
        // example, type 3 opens the FoodDetActivity route with type 6, type 2 opens the hotel
        // route with no type, and types outside 1 to 8 open nothing.
        nearbyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", Integer.parseInt(nearbyBeans.get(position).getId()));
                    map.put("goodsId", Integer.parseInt(nearbyBeans.get(position).getId()));
                    map.put("source", 1);
                    switch (nearbyBeans.get(position).getType()) {
                        case 1:
                            map.put("type", 2);
                            ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                            break;
                        case 2:// 酒店
                            ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
                            break;
                        case 3:
                            map.put("type", 6);
                            ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                            break;
                        case 4:// 景区
                            map.put("type", 1);
                            ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                            break;
                        case 5:// 店铺
                            map.put("shopId", Integer.parseInt(nearbyBeans.get(position).getId()));
                            ActivityToActivity.toActivity("/shop/ShopActivity", map);
                            break;
                        case 6:
                            map.put("type", 3);
                            ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                            break;
                        case 7:
                            map.put("type", 4);
                            ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                            break;
                        case 8:
                            map.put("type", 5);
                            ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                            break;
                    }
                }
        );
    }

    private void initNearbyHotel() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotel.setLayoutManager(manager);
        nearbyHotelAdapter = new NearbyAdapter(nearbyHotel);
        rvHotel.setAdapter(nearbyHotelAdapter);
        // Hotels always open the hotel route with only the parsed id, unlike the nearby list,
        // which also sends goodsId and source.
        nearbyHotelAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", Integer.parseInt(nearbyHotel.get(position).getId()));
                    ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
                }
        );
    }

    private void initScrollView() {
        // The adapter's own load-more listener does nothing. Paging is driven from the scroll
        // listener below, because the comment list itself never scrolls.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
        });
        // Starts fully transparent so the title bar does not cover the banner at the top.
        setAlpha(0);
        mScrollView.setScrollChangedListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Alpha follows the scroll: 0 at the top, proportional up to the dp_200 height, then
            // fully opaque. Offsets from 1 to 10 leave it as it was. For example, if dp_200
            // resolves to 400 pixels, scrollY 200 gives 0.5 * 255 = 127.5, which is cast to 127.
            if (scrollY == 0) {
                setAlpha(0);
            } else if (scrollY > 10 && scrollY <= getResources().getDimension(R.dimen.dp_200)) {
                float proportion = scrollY / (getResources().getDimension(R.dimen.dp_200));
                setAlpha((int) (proportion * 255f));
            } else if (scrollY > getResources().getDimension(R.dimen.dp_200)) {
                setAlpha(255);
            }

            // The single child's height is no more than the visible height plus the offset only
            // when its bottom edge is on screen. isAutoLoadMore turns false once a short page has
            // arrived, which stops further requests, and isLoadingMore blocks a repeat while one
            // is pending.
            if (mScrollView.getChildAt(0).getHeight() <= mScrollView.getHeight() + scrollY) {
                if (adapter.getLoadMoreModule().isAutoLoadMore() && !isLoadingMore) {
                    // 滚动到底部时，加载下一页数据
                    adapter.getLoadMoreModule().loadMoreComplete();
                    loadMore();
                }
            }
        });
    }

    /**
     * Callers must check isLoadingMore first. The flag is cleared in getAttractionsComment or
     * getAttractionsCommentFail, and getAttractionsCommentFail also undoes the page increment.
     */
    private void loadMore() {
        isLoadingMore = true;
        pageNumber++;
        getCommentList();
    }

    /**
     * totalDy is an alpha from 0 to 255, written as the first two hex digits of an ARGB colour
     * over white; for example, 128 gives #80ffffff. Above 150 the back button switches to the dark
     * icon and text colour, since the bar is then mostly white.
     */
    private void setAlpha(int totalDy) {
        String colorA = bytes2HexString(totalDy);
        rlTitle.setBackgroundColor(Color.parseColor("#" + colorA + "ffffff"));
        if (totalDy > 150) {
            btnReturn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_back), null, null, null);
            btnReturn.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            btnReturn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_return), null, null, null);
            btnReturn.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Keeps only the low eight bits and pads to two upper-case hex digits: 5 gives "05", 255 gives
     * "FF", and 256 wraps to "00".
     */
    public static String bytes2HexString(int bytes) {
        String ret = "";

        String hex = Integer.toHexString(bytes & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        ret += hex.toUpperCase();

        return ret;
    }

    private void setClick() {
        btnReturn.setOnClickListener(view -> {
            finish();
        });
        // Like, collect and comment each send a request only for a logged-in user; anyone else is
        // sent to the login route. The like and collection counters change only when the presenter
        // calls attractionsLike or attractionsCollection back.
        btnLike.setOnClickListener(view -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id_2);
                    presenter.attractionsLike(Api.getRequestBody(map));
                }
            } else
                ActivityToActivity.toActivity("/user/LoginActivity");
        });
        btnCollection.setOnClickListener(view -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id_2);
                    presenter.attractionsCollection(Api.getRequestBody(map));
                }
            } else
                ActivityToActivity.toActivity("/user/LoginActivity");
        });
        btnComment.setOnClickListener(view -> {
            if (UserInfoUtils.isLogin()) {
                if (dialog == null)
                    dialog = new CommentDialog(this);
                // The listener is set again on every open, so it always sends the current id_2. A
                // successful post ends in getPushComment.
                dialog.setClickListener((content, position, v) -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("spotId", id_2);
                        map.put("content", content.toString());
                        presenter.pushComment(this, Api.getRequestBody(map));
                    }
                });
                dialog.showDialog();
            } else
                ActivityToActivity.toActivity("/user/LoginActivity");
        });
        btnZijia.setOnClickListener(v -> {
            // Driving directions need the loaded spot's coordinates, so taps before the details
            // arrive do nothing.
            if (detailsBean == null || detailsBean.getSpot() == null)
                return;
            MapUtils.showDaoHang(this, "driving", "0",
                    detailsBean.getSpot().getLatitude(), detailsBean.getSpot().getLongitude(), detailsBean.getSpot().getScenicName());
        });
        btnGonjiao.setOnClickListener(v -> showTraffic());
        // Opens the scenic spot list route with type 6 and source 1. The button is shown only when
        // the spot has car-rental text.
        btnZuche.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 6);
            map.put("source", 1);
            ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
        });
        llWeather.setOnClickListener(view -> {
            if (weatherDialog == null)
                weatherDialog = new WeatherDialog(this, R.layout.dialog_weather);
            // The dialog is reused, but its page is reloaded each time it opens.
            weatherDialog.loadUrl();
            weatherDialog.show();
        });
    }

    private void showTraffic() {
        List<String> trafficType = new ArrayList<>();
        trafficType.add("火车");
        trafficType.add("飞机票");
        new AppDialog(this, 4)
                .isSetTitle(false)
                .setBottomItems(trafficType, position -> {
                    Map<String, String> map = new HashMap<>();
                    // Position 1, the second item, selects the first address; position 0 and any
                    // other position select the second.
                    if (position == 1) {
                        map.put("url", "http://www.114piaowu.com/zt_hlzh_5015");
                    } else {
                        map.put("url", "https://www.12306.cn/index/");
                    }
                    ActivityToActivity.toActivity("/appmodel/WebActivity", map);
                })
                .setBottomCancelTextColor(R.color.color_999999)
                .setTitleTextColor(R.color.color_999999)
                .setTitleTextSize(R.dimen.sp_12)
                .isSetTitle(true).setTitle("请选择交通方式").setBottomCancelText("取消")
                .show();
    }

    @Override
    public void getAttractionsDetails(AttractionsDetailsBean bean) {
        detailsBean = bean;
        AttractionsDetailsBean.SpotBean b = bean.getSpot();
        tvName.setText(b.getScenicName());
        tvContent.setText(b.getIntro());
        if (TextUtils.isEmpty(b.getCarRental())) {
            btnZuche.setVisibility(View.GONE);
        } else {
            btnZuche.setVisibility(View.VISIBLE);
        }
        btnReturn.setText(bean.getSpot().getScenicName());
        tvComment.setText(StrUtils.setChangeNumber(b.getCommentNum()));
        tvCommentCount.setText("共" + b.getCommentNum() + "条评论");
        btnLike.setSelected(bean.isIsLike());
        btnLike.setText(StrUtils.setChangeNumber(b.getPraiseNum()));
        btnCollection.setSelected(bean.isIsColl());
        btnCollection.setText(StrUtils.setChangeNumber(b.getCollectNum()));
        // Cover images come as one comma-separated string; for example, "a.jpg,b.jpg" gives two
        // banner pages. picBeans is appended to, and the banner is set up only when the field is
        // not empty.
        if (!TextUtils.isEmpty(b.getCoverImg())) {
            for (String url : b.getCoverImg().split(",")) {
                picBeans.add(new PicBean(url));
            }
            initBanner();
        }
        // Each list is replaced only when the reply has items, so an empty or missing list keeps
        // what was already shown.
        if (bean.getTravelDiaries() != null && bean.getTravelDiaries().size() > 0) {
            youJiList.clear();
            youJiList.addAll(bean.getTravelDiaries());
            youJiAdapter.notifyDataSetChanged();
        }
        if (bean.getNearby() != null && bean.getNearby().size() > 0) {
            nearbyBeans.clear();
            nearbyBeans.addAll(bean.getNearby());
            nearbyAdapter.notifyDataSetChanged();
        }
        if (bean.getNearbyHotel() != null && bean.getNearbyHotel().size() > 0) {
            nearbyHotel.clear();
            nearbyHotel.addAll(bean.getNearbyHotel());
            nearbyHotelAdapter.notifyDataSetChanged();
        }
        starts.setStars(detailsBean.getSpot().getRecommendationIndex());
    }

    @Override
    public void getAttractionsComment(CommentBean b) {
        // Cleared first so that the scroll listener may request again, whatever the outcome.
        isLoadingMore = false;
        if (b == null) {
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            // Page 1 replaces the list, as on the first load or after a new post; later pages
            // append.
            if (pageNumber == 1) {
                mList.clear();
            }
            mList.addAll(b.getList());
            adapter.notifyDataSetChanged();
            if (mList.size() == 0) {
                adapter.setEmptyView(setRecyclerViewEmpty("暂无评论"));
            } else if (b.getList().size() < Constants.PAGE_SIZE) {
                adapter.getLoadMoreModule().setAutoLoadMore(false);
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getAttractionsCommentFail(boolean isFrist) {
        // Undoes the increment made by loadMore, so the same page is requested again on the next
        // bottom reach. Page 1 is never lowered.
        if (isLoadingMore && pageNumber > 1)
            pageNumber--;
        isLoadingMore = false;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void attractionsCommentLike(int position) {
        // Runs after the server accepted the toggle. It flips the local flag and moves the count
        // by one, so a liked comment with 3 likes becomes unliked with 2, and an unliked one with
        // 3 becomes liked with 4. Only that row is redrawn.
        if (mList.get(position).getIslike() == 1) {
            mList.get(position).setIslike(0);
            if (mList.get(position).getLikes() == 1) {
                mList.get(position).setLikes(0);
            } else
                mList.get(position).setLikes(mList.get(position).getLikes() - 1);
        } else {
            mList.get(position).setIslike(1);
            mList.get(position).setLikes(mList.get(position).getLikes() + 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void attractionsLike() {
        // The bean flag and the button's selected state are flipped together. They stay in step
        // because getAttractionsDetails set both from the same bean. Nothing changes until
        // detailsBean is loaded.
        if (detailsBean == null) return;
        if (detailsBean.isIsLike()) {
            if (detailsBean.getSpot().getPraiseNum() == 1) {
                detailsBean.getSpot().setPraiseNum(0);
            } else
                detailsBean.getSpot().setPraiseNum(detailsBean.getSpot().getPraiseNum() - 1);
        } else
            detailsBean.getSpot().setPraiseNum(detailsBean.getSpot().getPraiseNum() + 1);
        detailsBean.setIsLike(!detailsBean.isIsLike());
        btnLike.setSelected(!btnLike.isSelected());
        btnLike.setText(StrUtils.setChangeNumber(detailsBean.getSpot().getPraiseNum()));
    }

    @Override
    public void attractionsCollection() {
        // Mirrors attractionsLike for the collection flag and count; for example, collected with 5
        // becomes uncollected with 4. Nothing happens before the details have loaded.
        if (detailsBean == null) return;
        if (detailsBean.isIsColl()) {
            if (detailsBean.getSpot().getCollectNum() == 1) {
                detailsBean.getSpot().setCollectNum(0);
            } else
                detailsBean.getSpot().setCollectNum(detailsBean.getSpot().getCollectNum() - 1);
        } else
            detailsBean.getSpot().setCollectNum(detailsBean.getSpot().getCollectNum() + 1);
        detailsBean.setIsColl(!detailsBean.isIsColl());
        btnCollection.setSelected(!btnCollection.isSelected());
        btnCollection.setText(StrUtils.setChangeNumber(detailsBean.getSpot().getCollectNum()));
    }

    @Override
    public void getPushComment() {
        // Reloads from page 1 so the new comment appears, and turns auto load back on, since an
        // earlier short page may have turned it off.
        pageNumber = 1;
        getCommentList();
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        if (detailsBean != null) {
            // The counter is raised locally instead of being reloaded. tvComment here shows the
            // plain number, not the StrUtils form used in getAttractionsDetails.
            detailsBean.getSpot().setCommentNum(detailsBean.getSpot().getCommentNum() + 1);
            tvCommentCount.setText("共" + detailsBean.getSpot().getCommentNum() + "条评论");
            tvComment.setText(detailsBean.getSpot().getCommentNum() + "");
        }
    }

    @Override
    public void getDeleteComment(int position) {
        // notifyItemRangeChanged rebinds the rows after the removed one so that their positions,
        // which the like and long-press handlers use, match mList again. For example, removing
        // position 2 from 10 rows rebinds the 7 rows now at positions 2 to 8.
        mList.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    protected void onPageClick() {
        super.onPageClick();
        // Runs initDate again, which fetches the details and the first requested comment page for
        // the same id.
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading about:blank, detaching from rlWeb and destroying the WebView releases the page
        // content when the Activity is destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            if (webView.getParent() instanceof ViewGroup)
                ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // The weather dialog and the banner are released too. rlWeb is emptied after the WebView
        // has already been removed from it.
        if (weatherDialog != null)
            weatherDialog.destroy();
        if (rlWeb != null)
            rlWeb.removeAllViews();
        if (bannerView != null)
            bannerView.destroy();
    }

    @Override
    public AttractionsDetailsModel createModel() {
        return new AttractionsDetailsModel();
    }

    @Override
    public AttractionsDetailsPresenter createPresenter() {
        return new AttractionsDetailsPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner runs only while the Activity is visible; onStop stops it again.
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        // Only "refresh_weather" events are handled, and their data is JSON text parsed into
        // WeatherBean. The wea_img code picks the icon, and a code not listed here leaves the
        // previous icon in place.
        if (event.getAction().equals("refresh_weather")) {
            String json = event.getData().toString();
            WeatherBean bean = new Gson().fromJson(json, WeatherBean.class);
            tvWeather.setText("今日气温:" + bean.getTem1() + "°~" + bean.getTem2() + "°");
            switch (bean.getWea_img()) {
                case "yun":
                    imgWeather.setImageResource(R.mipmap.duoyun);
                    break;
                case "xue":
                    imgWeather.setImageResource(R.mipmap.weather_xue);
                    break;
                case "yu":
                    imgWeather.setImageResource(R.mipmap.weather_yu);
                    break;
                case "lei":
                    imgWeather.setImageResource(R.mipmap.weather_leizhenyu);
                    break;
                case "shachen":
                    imgWeather.setImageResource(R.mipmap.weather_shachen);
                    break;
                case "wu":
                    imgWeather.setImageResource(R.mipmap.weather_wu);
                    break;
                case "bingbao":
                    imgWeather.setImageResource(R.mipmap.weather_bingbao);
                    break;
                case "yin":
                    imgWeather.setImageResource(R.mipmap.weather_yin);
                    break;
            }
        }
    }

    @Override
    public AttractionsDetailsView createView() {
        return this;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }
}
