/*
 * Shows a hotel's details and its room types for a chosen stay, then either opens booking for a
 * room or hands the room back to the screen that opened it. initView reads the launch extras, sets
 * the default stay to today through tomorrow and asks the presenter for the hotel details. Room
 * types are then requested for that stay through a posted message. The presenter answers through
 * getHotelDetails and getRoomModels, which refill the lists that the banner, tag layout and
 * adapters already hold. rzTime and ldTime keep the stay as year-month-day strings; the date
 * dialog, the room request and booking all read them.
 */
package com.hjq.shopmodel.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.PicBean;
import com.pelvatix.dialog.GoodsShareDialog;
import com.pelvatix.utils.MapUtils;
import com.pelvatix.widght.MyStarsView;
import com.common.bean.BedBean;
import com.common.bean.DingZhiSelectBean;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.dialog.SelectDateDialog;
import com.common.interfaces.ItemClickListener;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.PhoneUtils;
import com.common.utils.TimeUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ShowInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.adapter.HotelBedAdapter;
import com.hjq.shopmodel.adapter.HotelZcAdapter;
import com.hjq.shopmodel.bean.HotelDetailsBean;
import com.hjq.shopmodel.bean.HotelLableBean;
import com.hjq.shopmodel.bean.HotelZcBean;
import com.hjq.shopmodel.mvp.model.HotelDetailsModel;
import com.hjq.shopmodel.mvp.presenter.HotelDetailsPresenter;
import com.hjq.shopmodel.mvp.view.HotelDetailsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 酒店详情
 */
@Route(path = ARouterConfig.ACT_HOTEL_DETAILS)
public class HotelDetailsActivity extends BaseMvpActivity<HotelDetailsModel, HotelDetailsView, HotelDetailsPresenter> implements HotelDetailsView {
    @BindView(R2.id.banner_view)
    Banner bannerView;//轮播
    @BindView(R2.id.tv_number)
    TextView tvNumber;//轮播数
    @BindView(R2.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R2.id.siv_addr)
    ShowInfoView sivAddr;//地址
    @BindView(R2.id.tv_wan)
    TextView tvWan;//晚间
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;//入住时间
    @BindView(R2.id.tv_start_week)
    TextView tvStartWeek;//入住周
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;//离店时间
    @BindView(R2.id.tv_end_week)
    TextView tvEndWeek;//离店周
    @BindView(R2.id.btn_sel_time)
    ImageView btnSelTime;//时间选择
    @BindView(R2.id.stars)
    MyStarsView starsView;//星数
    @BindView(R2.id.tv_grade)
    TextView tvGrade;//分数
    @BindView(R2.id.tv_type)
    TextView tvType;//评价
    @BindView(R2.id.tv_signature)
    TextView tvSignature;//小签名
    @BindView(R2.id.siv_all_comment)
    ShowInfoView sivAllComment;//所有评价
    @BindView(R2.id.tv_kaiye)
    TextView tvKaiye;//开业
    @BindView(R2.id.tv_zhuangxiu)
    TextView tvZhuangxiu;//装修
    @BindView(R2.id.tv_kefang)
    TextView tvKefang;//客房
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;//标签
    @BindView(R2.id.btn_all_sheshi)
    TextView btnAllSheshi;//所有设施
    @BindView(R2.id.btn_all_zhengce)
    TextView btnAllZhengce;//所有政策
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.rv_zhengce)
    RecyclerView rvZhengce;//政策
    @BindView(R2.id.rv_sheshi)
    RecyclerView rvSheshi;//设施
    @BindView(R2.id.siv_phone)
    ShowInfoView sivPhone;//酒店打电话
    @BindView(R2.id.icon_back)
    ImageView btnReturn;
    @BindView(R2.id.icon_share)
    ImageView iconShare;
    @BindView(R2.id.view1)
    View view1;
    @BindView(R2.id.view2)
    View view2;
    /**
     * Each adapter is built once over the list field below it, so later responses refill those
     * lists in place and notify rather than building new adapters.
     */
    private HotelBedAdapter bedAdapter;
    private HotelZcAdapter zcAdapter;
    private HotelZcAdapter ssAdapter;
    private List<PicBean> picBeans = new ArrayList<>();
    private List<HotelLableBean> lableBeans = new ArrayList<>();
    private List<BedBean> bedBeans = new ArrayList<>();
    private List<HotelZcBean> zcBeans = new ArrayList<>();
    private List<HotelZcBean> ssBeans = new ArrayList<>();
    private SelectDateDialog dateDialog;
    /**
     * Stays null until the details response arrives; every click handler that needs hotel data
     * returns early while it is null.
     */
    private HotelDetailsBean detailsBean;
    /**
     * Check-in and check-out dates as year-month-day text. The room request and the booking screen
     * read them, and the date dialog is seeded with them.
     */
    private String rzTime = "";
    private String ldTime = "";
    private int hotelId, refereesId = 0;
    private int source = 1;//来源 1商城 2:关联产品

    /**
     * The extra keys "id", "refereesId" and "source" must match the keys initView reads. A missing
     * source falls back to 1, the mall path.
     */
    public static void startActivity(Context mContext, int hotelId, int refereesId, int source) {
        Intent intent = new Intent(mContext, HotelDetailsActivity.class);
        intent.putExtra("id", hotelId);
        intent.putExtra("refereesId", refereesId);
        intent.putExtra("source", source);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_details;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // A missing id reads as 0, and that 0 is still sent in both requests.
        hotelId = getIntent().getIntExtra("id", 0);
        refereesId = getIntent().getIntExtra("refereesId", 0);
        source = getIntent().getIntExtra("source", 1);
        ItemClickListener dateClickListener = (data, position, view) -> {
            // The dialog returns both dates in one string joined by "&", check-in first, so index
            // 0 and index 1 are the two dates.
            String[] time = data.toString().split("&");
            rzTime = time[0];
            ldTime = time[1];
            long rzTimeLong = TimeUtils.dateTimeStamp(time[0], "yyyy-MM-dd");
            long ldTimeLong = TimeUtils.dateTimeStamp(time[1], "yyyy-MM-dd");
            // Nights are the millisecond gap divided by one day (86,400,000 ms). Check-in on one
            // day and check-out three days later gives 259,200,000 / 86,400,000 = 3, shown as
            // "共3晚".
            long wan = (ldTimeLong - rzTimeLong) / (1000 * 60 * 60 * 24);
            tvWan.setText("共" + wan + "晚");
            //开始时间
            tvStartTime.setText(TimeUtils.getDateToString(rzTimeLong, "MM月dd日"));
            tvStartWeek.setText(TimeUtils.getWeek(rzTimeLong));
            //结束时间
            tvEndTime.setText(TimeUtils.getDateToString(ldTimeLong, "MM月dd日"));
            tvEndWeek.setText(TimeUtils.getWeek(ldTimeLong));
            // A new stay changes room prices and availability, so room types are fetched again for
            // the new dates.
            getRoomModels();
        };
        dateDialog = new SelectDateDialog(this, dateClickListener);
        initFlowLayouts();
        initRecyclerView();
        setClick();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0. Java adds left to right, so the month plus 1 is summed as
        // numbers before the "月" text is joined: month 0 shows as "1月".
        tvStartTime.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        tvStartWeek.setText(TimeUtils.getWeek(calendar));
        // Built without zero padding, so month 3 and day 5 give year-3-5. This same text is sent
        // in the room request, with " 00:00:00" appended.
        rzTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        long rzTimeLong = TimeUtils.dateTimeStamp(rzTime, "yyyy-MM-dd");
        // Adding one day rolls over month and year ends, so the default check-out is always the
        // day after today.
        calendar.add(Calendar.DATE, 1);
        //结束时间
        tvEndTime.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        tvEndWeek.setText(TimeUtils.getWeek(calendar));
        ldTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        long ldTimelong = TimeUtils.dateTimeStamp(ldTime, "yyyy-MM-dd");
        // With the default one-day stay this division gives 1, so the label starts as "共1晚".
        long wan = (ldTimelong - rzTimeLong) / (1000 * 60 * 60 * 24);
        tvWan.setText("共" + wan + "晚");

        getData();
        // The handler runs on the looper of the thread calling initView, which is the UI thread
        // for an activity, so the room request starts from there.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                getRoomModels();
            }
        };
        // The second argument is an absolute uptime, and 100 ms has long passed. The message is
        // therefore handled as soon as the looper reaches it, after initView has returned.
        handler.sendEmptyMessageAtTime(1, 100);
    }

    /**
     * Sends only the hotel id, as text. If the presenter is not yet created, nothing is requested.
     */
    private void getData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + hotelId);
            presenter.getHotelDetails(Api.getRequestBody(map));
        }
    }

    /**
     * The stay dates go out as midnight timestamps: the check-in and check-out day strings each
     * get " 00:00:00" appended.
     */
    private void getRoomModels() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("hotelId", "" + hotelId);
            map.put("startTime", rzTime + " 00:00:00");
            map.put("endTime", ldTime + " 00:00:00");
            presenter.getRoomModels(Api.getRequestBody(map));
        }
    }

    private void setClick() {
        btnReturn.setOnClickListener(view -> {
            finish();
        });
        btnAllZhengce.setOnClickListener(view -> {
            // Type 0 opens the policy page and type 1 the facilities page; both pages receive both
            // lists.
            gotoZhengCe(0);
        });
        btnAllSheshi.setOnClickListener(view -> {
            gotoZhengCe(1);
        });
        btnSelTime.setOnClickListener(view -> {
            // The dialog opens with the stay currently shown. A pick comes back through
            // dateClickListener.
            dateDialog.setSelectTime(rzTime, ldTime).show();
        });
        sivAddr.setOnClickListener(view -> {
            if (detailsBean == null) {
                return;
            }
            // Starts driving navigation to the hotel's coordinates, which are turned into text,
            // with the hotel name as the place label.
            MapUtils.showDaoHang(this, "driving", "0", detailsBean.getLat() + "", detailsBean.getLon() + "", detailsBean.getHotelName());
        });
        sivAllComment.setOnClickListener(view -> {
            if (detailsBean == null) {
                return;
            }
            HotelAllCommentAct.startActivity(this,
                    detailsBean.getHotelName(), detailsBean.getScore(), hotelId + "");
        });
        // Only the right-hand image of the phone row reacts to taps, not the whole row.
        sivPhone.getRightImageView().setOnClickListener(view -> {
            if (detailsBean == null) {
                return;
            }
            callPhone(detailsBean.getNumbers());
        });
        iconShare.setOnClickListener(v -> {
            if (detailsBean == null) {
                return;
            }
            GoodsShareDialog.Companion.share(this, detailsBean.getId(), detailsBean.getHotelName(), 2);
        });
    }

    /**
     * Passes the full policy and facility lists parsed fresh from the JSON, not the shortened
     * previews shown on this screen.
     */
    private void gotoZhengCe(int type) {
        if (detailsBean == null) {
            return;
        }
        HotelDetailsItemActivity.startActivity(this, type,
                new Gson().fromJson(detailsBean.getStrategy(), new TypeToken<List<HotelZcBean>>(){}.getType()),
                new Gson().fromJson(detailsBean.getFacilitiesService(), new TypeToken<List<HotelZcBean>>(){}.getType()));
    }

    /**
     * 拨打电话
     */
    private void callPhone(String number) {
        // The confirm dialog appears only after the call permission is granted, and the call
        // starts only after the user confirms it.
        XXPermissions.with(this).permission(Permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        new AppDialog(HotelDetailsActivity.this, 0)
                                .setContent(number)
                                .setTitle("是否拨打酒店电话")
                                .setLeftButton("取消")
                                .setRightButton("确认", view1 -> {
                                    PhoneUtils.callPhone(HotelDetailsActivity.this, number);
                                }).show();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the user chose not to be asked again, so the app's
                        // permission settings page is opened instead of asking again.
                        if (never) {
                            ToastUtils.show("请打APP拨号权限");
                            XXPermissions.startPermissionActivity(HotelDetailsActivity.this, denied);
                        } else {
                            ToastUtils.show("权限获取失败");
                        }
                    }
                });
    }

    /**
     * Runs after each details response, once the cover pictures are in picBeans. Auto-looping is
     * off, so the counter only changes when the user swipes.
     */
    private void initBanner() {
        RotatePicAdapter adapter = new RotatePicAdapter(picBeans);
        bannerView.setAdapter(adapter, false);
        bannerView.isAutoLoop(false);
        bannerView.setIndicator(new CircleIndicator(this), false);
        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the first of five pictures reads "1/5".
                tvNumber.setText((position + 1) + "/" + picBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 标签
     */
    private void initFlowLayouts() {
        // The tag adapter holds lableBeans itself, so getHotelDetails only has to refill that list
        // and call onChanged.
        TagAdapter<HotelLableBean> tagAdapter = new TagAdapter<HotelLableBean>(lableBeans) {
            @Override
            public View getView(FlowLayout parent, int position, HotelLableBean item) {
                View view = LayoutInflater.from(HotelDetailsActivity.this)
                        .inflate(R.layout.adapter_fl_shop_item, flowlayout, false);
                TextView name = view.findViewById(R.id.tv_name);
                ImageView img_icon = view.findViewById(R.id.img_icon);
                // Each label item gives its text from getV and an icon image from getI.
                name.setText(item.getV());
                ImageLoadUtils.loadImage(img_icon, item.getI());
                return view;
            }
        };
        flowlayout.setAdapter(tagAdapter);
    }

    private void initRecyclerView() {
        // With vertical scrolling turned off, each list lays out all its rows and does not scroll
        // on its own. The three managers below do the same.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvList.setLayoutManager(layoutManager);
        bedAdapter = new HotelBedAdapter(R.layout.adapter_hotel_bed, bedBeans);
        rvList.setAdapter(bedAdapter);
        // A tap on the booking button or anywhere else on the row both go to hotelBook with the
        // row position.
        bedAdapter.addChildClickViewIds(R.id.btn_yuding);
        bedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            hotelBook(position);
        });
        bedAdapter.setOnItemClickListener((adapter, view, position) -> {
            hotelBook(position);
        });

        LinearLayoutManager zhengceManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvZhengce.setLayoutManager(zhengceManager);
        zcAdapter = new HotelZcAdapter(R.layout.adapter_zc, zcBeans);
        rvZhengce.setAdapter(zcAdapter);

        // Facilities are shown as a two-column grid, unlike the one-column policy list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSheshi.setLayoutManager(gridLayoutManager);
        ssAdapter = new HotelZcAdapter(R.layout.adapter_zc, ssBeans);
        ssAdapter.setHasList(false);
        rvSheshi.setAdapter(ssAdapter);
    }

    /**
     * Guests are sent to the login route first. The position indexes bedBeans, the same list the
     * room adapter shows.
     */
    private void hotelBook(int position) {
        if (UserInfoUtils.isLogin()) {
            if (detailsBean == null) {
                return;
            }
            if (source == 1) {//商城
                HotelBookActivity.startActivity(this, hotelId,
                        detailsBean.getHotelName(), bedBeans.get(position), rzTime, ldTime, refereesId);
            } else {//关联
                // Used when the screen was opened for a linked product: the room is sent back as a
                // goods item instead of opening booking.
                BedBean bedBean = bedBeans.get(position);
                // Only the first comma-separated cover picture is used as the item image.
                String[] split = bedBean.getCoverPic().split(",");
                String window;
                // Window codes 1 to 3 map to a text label and any other code to empty text. Area
                // 25 with code 1 becomes "25㎡有窗".
                switch (bedBean.getWindow()) {
                    case 1:
                        window = "有窗";
                        break;
                    case 2:
                        window = "部分有窗";
                        break;
                    case 3:
                        window = "无窗";
                        break;
                    default:
                        window = "";
                        break;
                }
                DingZhiSelectBean.GoodsBean goodsBean = new DingZhiSelectBean.GoodsBean(split[0],
                        bedBean.getRoomName(),
                        bedBean.getUseArea() + "㎡" + window, bedBean.getId() + "", 2);
                // Sent under the key "ding_zhi_select", and then this screen closes so the
                // receiving screen is shown.
                EventBusUtils.sendEvent(new EventBean<DingZhiSelectBean.GoodsBean>("ding_zhi_select", goodsBean));
                finish();
            }
        } else {
            ActivityToActivity.toActivity("/user/LoginActivity");
        }
    }

    /**
     * @param hotelDetailsBean 酒店详情信息
     */
    @Override
    public void getHotelDetails(HotelDetailsBean hotelDetailsBean) {
        if (hotelDetailsBean != null) {
            detailsBean = hotelDetailsBean;
            tvTitle.setText(hotelDetailsBean.getHotelName());//标题
            //地址
            StringBuilder builder = new StringBuilder();
            // An empty name or site part leaves only its side of the " | " separator.
            builder.append(TextUtils.isEmpty(hotelDetailsBean.getAddressName()) ? "" : hotelDetailsBean.getAddressName());
            builder.append(" | ");
            builder.append(TextUtils.isEmpty(hotelDetailsBean.getAddressSite()) ? "" : hotelDetailsBean.getAddressSite());
            String string = builder.toString();
            // Text over 20 characters is cut to its first 20, with "..." added after them, so a
            // 26-character address shows 20 characters followed by "...".
            if (string.length() > 20) {
                string = string.substring(0, 20) + "...";
            }
            sivAddr.setLeftText(string);

            // Pictures are appended to picBeans without clearing it first, so the banner counter
            // counts every entry added so far.
            String[] split = hotelDetailsBean.getCoverPic().split(",");
            for (String s : split) {
                picBeans.add(new PicBean(s));
            }
            initBanner();
            tvNumber.setText("1/" + picBeans.size());
            // The score is turned into whole stars by integer division by 20: 87 gives 4, shown as
            // 4 stars and "4.0". A score under 20 gives 0, which is raised to 1 star and shown as
            // "1.0".
            int i = hotelDetailsBean.getScore() / 20;
            starsView.setStars(Math.max(i, 1));
            tvGrade.setText(i < 1 ? "1.0" : i + ".0");
            tvType.setText(hotelDetailsBean.getGradeName());
            tvSignature.setText(hotelDetailsBean.getSignature());
            sivPhone.setLeftText("酒店电话：" + hotelDetailsBean.getNumbers());
            //开业
            String[] split1 = hotelDetailsBean.getLable().split(",");
            if (split1.length == 1) {
                tvKaiye.setText(split1[0]);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (split1.length == 2) {
                tvKaiye.setText(split1[0]);
                tvZhuangxiu.setText(split1[1]);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            } else if (split1.length == 3) {
                tvKaiye.setText(split1[0]);
                tvZhuangxiu.setText(split1[1]);
                tvKefang.setText(split1[2]);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            }

            // Equipment, policies and facilities come as JSON arrays in text form. Each is parsed
            // only when its text is not empty.
            if (!TextUtils.isEmpty(hotelDetailsBean.getEquipped())) {
                List<HotelLableBean> hotelLableBeans = new Gson()
                        .fromJson(hotelDetailsBean.getEquipped(), new TypeToken<List<HotelLableBean>>(){}.getType());
                lableBeans.clear();
                lableBeans.addAll(hotelLableBeans);
                flowlayout.onChanged();
            }

            if (!TextUtils.isEmpty(hotelDetailsBean.getStrategy())) {
                List<HotelZcBean> hotelZcBeans = new Gson()
                        .fromJson(hotelDetailsBean.getStrategy(), new TypeToken<List<HotelZcBean>>(){}.getType());
                zcBeans.clear();
                // Only the first 2 policies are shown here; the full list is on the page opened
                // from the all-policies button.
                if (hotelZcBeans.size() > 2) {
                    zcBeans.addAll(hotelZcBeans.subList(0, 2));
                } else {
                    zcBeans.addAll(hotelZcBeans);
                }
                zcAdapter.notifyDataSetChanged();
            }

            if (!TextUtils.isEmpty(hotelDetailsBean.getFacilitiesService())) {
                List<HotelZcBean> hotelZcBeans = new Gson()
                        .fromJson(hotelDetailsBean.getFacilitiesService(), new TypeToken<List<HotelZcBean>>(){}.getType());
                ssBeans.clear();
                // Only the first 6 facilities are shown here, which is three rows in the
                // two-column grid.
                if (hotelZcBeans.size() > 6) {
                    ssBeans.addAll(hotelZcBeans.subList(0, 6));
                } else {
                    ssBeans.addAll(hotelZcBeans);
                }
                ssAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getRoomModels(List<BedBean> roomModelBeanList) {
        // A null response leaves the current rooms in place; an empty list clears them.
        if (roomModelBeanList != null) {
            bedBeans.clear();
            bedBeans.addAll(roomModelBeanList);
            bedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The base MVP activity calls these three factories to create the model, presenter and view.
     * The view is this activity, which receives the presenter's callbacks.
     */
    @Override
    public HotelDetailsModel createModel() {
        return new HotelDetailsModel();
    }

    @Override
    public HotelDetailsPresenter createPresenter() {
        return new HotelDetailsPresenter();
    }

    @Override
    public HotelDetailsView createView() {
        return this;
    }
}
