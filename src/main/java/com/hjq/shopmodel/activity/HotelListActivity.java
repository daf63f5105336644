/*
 * Runs a hotel search screen with a promo banner, a type filter, an address box with place
 * suggestions, check-in and check-out pickers and a paged two-column result list. initView sets up
 * the screen with today and tomorrow as defaults, then asks the presenter for the banner and page
 * 1 and starts a location lookup. getData builds each request from the shared fields page, type,
 * startTime, endTime, lat and lon, and from the keyword box. Results come back through
 * getHotelList and getHotelListBanner. Changing the type or dates does not refetch. Only the
 * search button (which resets page to 1) and load-more call getData.
 */
package com.hjq.shopmodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.pelvatix.adapter.BannerImageAdapter;
import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.Constants;
import com.pelvatix.utils.LocationUtils;
import com.pelvatix.utils.PopWindowUtils;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.KeyboardUtils;
import com.common.utils.PxUtils;
import com.common.utils.TimeUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.adapter.HotelAdapter;
import com.hjq.shopmodel.bean.HotelListBean;
import com.hjq.shopmodel.dialog.SearchAddrDialog;
import com.hjq.shopmodel.mvp.model.HotelListModel;
import com.hjq.shopmodel.mvp.presenter.HotelListPresenter;
import com.hjq.shopmodel.mvp.view.HotelListView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = ARouterConfig.ACT_HOTLE_LIST)
public class HotelListActivity extends BaseMvpActivity<HotelListModel, HotelListView, HotelListPresenter> implements HotelListView, Inputtips.InputtipsListener {
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.view_left)
    TextView viewLeft;
    @BindView(R2.id.btn_all)
    RelativeLayout btnAll;
    @BindView(R2.id.btn_jiudian)
    TextView btnJiudian;
    @BindView(R2.id.view_right)
    TextView viewRight;
    @BindView(R2.id.btn_mingsu)
    RelativeLayout btnMingsu;
    @BindView(R2.id.et_jiudian)
    EditText etJiudian;
    @BindView(R2.id.btn_dingwei)
    TextView btnDingwei;
    @BindView(R2.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.view1)
    View view1;
    @BindView(R2.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.view2)
    View view2;
    @BindView(R2.id.tv_adult_number)
    TextView tvAdultNumber;
    @BindView(R2.id.tv_children_number)
    TextView tvChildrenNumber;
    @BindView(R2.id.btn_yuyue)
    TextView btnYuyue;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.et_addr)
    EditText etAddr;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R2.id.rl_end_time)
    RelativeLayout rlEndTime;


    private List<BannerBean> bannerBeans = new ArrayList<>();
    private HotelAdapter adapter;
    private List<HotelListBean.ListBean> list = new ArrayList<>();
    private long startTime = 0;
    private long endTime = 0;
    private int page = 1;
    private int type = 0;
    private SearchAddrDialog addrDialog;
    private String city;
    private double lat = 0;
    private double lon = 0;
    private boolean isShowAddrDialog = true;
    private int source = 1;

    /**
     * The caller's source is stored as an extra, and initView falls back to 1 when it is absent.
     * It is later handed on to HotelDetailsActivity unchanged.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, HotelListActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(com.common.R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(true).init();
        // Read before the click listeners are set, so every item click passes on the value given
        // at launch.
        source = getIntent().getIntExtra("source", 1);
        initRecyclerView();
        initLoadMore();
        setClick();
        // When a suggestion is picked, its point replaces lat and lon, which the next getData
        // sends. A tip without a point only closes the dialog and leaves the coordinates as they
        // were.
        addrDialog = new SearchAddrDialog(this, (data, index) -> {
            addrDialog.dissmiss();
            Tip bean = (Tip) data;
            if (bean != null && bean.getPoint() != null) {
                lat = bean.getPoint().getLatitude();
                lon = bean.getPoint().getLongitude();
                // Cleared before setText so that the watcher call caused by filling in the chosen
                // name skips a new suggestion search. The watcher then sets the flag back to true.
                isShowAddrDialog = false;
                etAddr.setText(bean.getName());
                etAddr.setSelection(bean.getName().length());
            }
        });
        btnAll.setSelected(true);
        // Empty text clears and hides the suggestion list, but a query with the empty keyword is
        // still issued afterwards.
        EditTextUtil.etAddLengthWatcher(etAddr, 1000, (s, itemposition) -> {
            if (isShowAddrDialog) {
                if (TextUtils.isEmpty(s.toString())) {
                    List<Tip> list = new ArrayList<>();
                    addrDialog.setDate(list);
                    addrDialog.dissmiss();
                }
                doSearchQuery(s.toString());
            } else {
                isShowAddrDialog = true;
            }
        });
        // Re-opens the suggestion popup on touch when it already holds results. Returning false
        // lets the EditText still take focus and place the cursor.
        etAddr.setOnTouchListener((view, motionEvent) -> {
            if (addrDialog != null && addrDialog.getDate().size() > 0 && !addrDialog.isShowing()) {
                addrDialog.showPopupWindow(etAddr);
            }
            return false;
        });
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        tvStartTime.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日");
        tvStartWeek.setText(TimeUtils.getWeek(calendar));
        // Formatting today as a date-only string and parsing it back drops the time of day, so
        // startTime and endTime are day boundaries. This keeps the night count and the date
        // comparisons in selTime exact.
        startTime = TimeUtils.dateTimeStamp(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日", "yyyy年MM月dd日");
        calendar.add(Calendar.DATE, 1);
        tvEndTime.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日");
        tvEndWeek.setText(TimeUtils.getWeek(calendar));
        endTime = TimeUtils.dateTimeStamp(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日", "yyyy年MM月dd日");
        // Nights are the whole days between the two timestamps: today to tomorrow is 86400000 /
        // 86400000 = 1.
        tvAdultNumber.setText("共" + ((endTime - startTime) / 86400000L) + "晚");
        getBanner();
        getData();
        // Passing null updates only city, lat and lon at startup and leaves the address box
        // untouched.
        getLocation(null);
    }


    /**
     * Silently does nothing until the presenter exists. page is 1-based and is advanced by
     * load-more before this runs.
     */
    private void getData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            // Types 1 (hotel) and 2 (homestay) add a type filter; type 0 (all) sends none.
            if (type > 0) {
                map.put("type", type + "");
            }
            // Before any location or suggestion arrives, these are sent as "0.0".
            map.put("lat", lat + "");
            map.put("lon", lon + "");
            // Only the day part of each timestamp is sent, with a fixed midnight time appended.
            map.put("startTime", TimeUtils.getDateToString(startTime, "yyyy-MM-dd") + " 00:00:00");
            map.put("endTime", TimeUtils.getDateToString(endTime, "yyyy-MM-dd") + " 00:00:00");
            map.put("keyword", etJiudian.getText().toString().trim());
            // The address parameter comes from the stored user city, not from the city field
            // filled by location, nor from the address box.
            map.put("address", UserInfoUtils.getCity());
            presenter.getHotelList(this, Api.getRequestBody(map));
        }
    }

    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "hotel_serach_head");
        presenter.getHotelListBanner(Api.getRequestBody(map));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, hides the keyboard when KeyboardUtils judges the touch to be outside
        // the focused view. The event is always passed on to super, so the touched view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setClick() {
        // The three tabs set type to 0, 1 or 2 and keep exactly one tab selected. The type takes
        // effect only on the next search or page load.
        btnAll.setOnClickListener(view -> {
            type = 0;
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.VISIBLE);
            btnAll.setSelected(true);
            btnJiudian.setSelected(false);
            btnMingsu.setSelected(false);
        });

        btnJiudian.setOnClickListener(view -> {
            type = 1;
            viewLeft.setVisibility(View.GONE);
            viewRight.setVisibility(View.GONE);
            btnJiudian.setSelected(true);
            btnAll.setSelected(false);
            btnMingsu.setSelected(false);
        });

        btnMingsu.setOnClickListener(view -> {
            type = 2;
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.VISIBLE);
            btnMingsu.setSelected(true);
            btnAll.setSelected(false);
            btnJiudian.setSelected(false);
        });

        // Passing etAddr makes the located place name overwrite the address box, unlike the null
        // used at startup.
        btnDingwei.setOnClickListener(view -> getLocation(etAddr));

        imgBack.setOnClickListener(view -> {
            finish();
        });

        rlStartTime.setOnClickListener(view -> selTime(1));
        rlEndTime.setOnClickListener(view -> selTime(2));
        // Resets to the first page so getHotelList replaces the list instead of appending to it.
        btnYuyue.setOnClickListener(view -> {
            page = 1;
            getData();
        });
    }

    /**
     * startOrEnd is 1 for check-in and anything else for check-out. The local lon inside the
     * callback is the picked day's timestamp and shadows the longitude field.
     */
    private void selTime(int startOrEnd) {
        PopWindowUtils.selectTimePop(this, System.currentTimeMillis(), 10, (data1, position1, data) -> {
            long lon = TimeUtils.dateTimeStamp(data1.toString(), "yyyy/MM/dd");
            // Rejects any day before today, comparing both values at midnight so that today itself
            // is allowed.
            if (TimeUtils.dateTimeStamp(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"), "yyyy/MM/dd") > lon) {
                ToastUtils.show("入离日期不能小于当前日期");
                return;
            }
            if (startOrEnd == 1) {
                // A check-in on or after check-out is refused. With check-in on day 5 and
                // check-out on day 7, picking day 7 or later shows the error and keeps day 5.
                if (endTime > 0 && lon >= endTime) {
                    ToastUtils.show("离店时间必须大于入住时间");
                } else {
                    startTime = lon;
                    tvStartWeek.setText(TimeUtils.getWeek(lon));
                    tvStartTime.setText(TimeUtils.getDateToString(startTime, "MM月dd日"));
                }
            } else {
                // Check-out must be strictly after check-in, so a zero-night stay can never be
                // stored.
                if (startTime >= lon) {
                    ToastUtils.show("离店时间必须大于入住时间");
                } else {
                    endTime = lon;
                    tvEndWeek.setText(TimeUtils.getWeek(lon));
                    tvEndTime.setText(TimeUtils.getDateToString(endTime, "MM月dd日"));
                }
            }
            // Recomputed after every pick, including a rejected one, which leaves the count
            // unchanged.
            tvAdultNumber.setText("共" + ((endTime - startTime) / 86400000L) + "晚");
        });
    }

    /**
     * Looping and auto-play are turned on only when there is more than one image. A single image
     * or an empty list shows statically.
     */
    private void initBanner() {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(bannerBeans);
        if (bannerBeans.size() > 1) {
            bannerView.setAdapter(bannerImageAdapter, true);
            bannerView.isAutoLoop(true);
        } else {
            bannerView.setAdapter(bannerImageAdapter, false);
            bannerView.isAutoLoop(false);
        }
        bannerView.setIndicator(new CircleIndicator(this));
        bannerView.setIndicatorSelectedColorRes(R.color.color_284ade);
        bannerView.setIndicatorNormalColorRes(R.color.color_a0a0a0);
        bannerView.setIndicatorGravity(1);
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        margins.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        bannerView.setIndicatorMargins(margins);
        bannerView.setIndicatorWidth(15, 15);
    }

    private void initRecyclerView() {
        // Vertical scrolling of the RecyclerView itself is disabled.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvList.setLayoutManager(gridLayoutManager);
        // With no item animator there are no default animations when items are inserted by
        // notifyItemRangeInserted.
        rvList.setItemAnimator(null);
        adapter = new HotelAdapter(R.layout.adapter_hotel, list);
        rvList.setAdapter(adapter);
        adapter.setAnimationEnable(true);
        adapter.setAnimationFirstOnly(false);
        // The position indexes the activity's own list, which getHotelList keeps in step with the
        // adapter's notifications.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HotelDetailsActivity.startActivity(this, list.get(position).getId(), 0, source);
        });

    }

    /**
     * Must run after initRecyclerView, because the adapter is created there. Each load-more
     * advances page before fetching, so the next response is appended.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getData();
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void getLocation(TextView findAddr) {

        // Only a successful fix updates city, lat and lon. On a failure or null result, the
        // previous values, possibly 0, stay in use.
        new LocationUtils(this, (data, status, loc) -> {
            AMapLocation bean = (AMapLocation) data;
            if (bean != null && bean.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                city = bean.getCity();
                if (findAddr != null) {
                    etAddr.setText(bean.getAoiName());
                }
                lat = bean.getLatitude();
                lon = bean.getLongitude();
            }
        });
    }

    @Override
    public HotelListModel createModel() {
        return new HotelListModel();
    }

    @Override
    public HotelListPresenter createPresenter() {
        return new HotelListPresenter();
    }

    /**
     * The activity itself is the view, so presenter results arrive in getHotelList and
     * getHotelListBanner below.
     */
    @Override
    public HotelListView createView() {
        return this;
    }

    @Override
    public void getHotelList(HotelListBean bean) {
        // Load-more is re-enabled on every response before the end state is decided below.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces the list and triggers a full refresh. Later pages append and notify only
        // the inserted range.
        if (page == 1) {
            list.clear();
        }
        // Start of the inserted range: the old item count. With 10 old items and 10 new ones, the
        // range starts at 10 and is 10 long.
        int index = list.size();
        list.addAll(bean.getList());
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(index, bean.getList().size());
        }
        // An empty list after page 1 shows the empty layout. A short page, for example 7 items
        // when PAGE_SIZE is 10, marks the end so no further page is requested.
        if (list.size() == 0) {
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(R.layout.empty_layout);
        } else if (bean.getList().size() < Constants.PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getHotelListBanner(List<BannerBean> bean) {
        // Items are appended to bannerBeans, and the banner adapter is rebuilt even when nothing
        // arrived.
        if (bean != null && bean.size() > 0) {
            bannerBeans.addAll(bean);
        }
        initBanner();
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Results count only when rCode is 1000 and the list is non-null. Other codes leave the
        // popup as it was.
        if (rCode == 1000 && list != null) {
            addrDialog.showPopupWindow(etAddr);
            addrDialog.setDate(list);
        }
    }

    @Override
    public void onEventBus(EventBean bean) {
        super.onEventBus(bean);
        // Any event with this action closes the screen.
        if (bean.getAction().equals("ding_zhi_select")) {
            finish();
        }
    }

    /**
     * The query is scoped to the city found by the last successful location, which is null before
     * one succeeds. Each call sends a new asynchronous request whose result comes back in
     * onGetInputtips.
     */
    private void doSearchQuery(String keyWord) {
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, city);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }


}
