/*
 * Shows one hotel order's details. The order number arrives as an Intent extra, initView requests
 * the order through the presenter, and the presenter calls back getHotelOrderDet to fill the
 * views, the picture banner and the buttons that depend on the status. orderDetBean holds the last
 * loaded order, and every click handler reads it and returns early until the first load has
 * arrived. For an unpaid order a Handler ticks a countdown once a second and reloads the order
 * when it reaches zero. A cancel callback or a refresh_hotel_order_list event reloads the order
 * through getData.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.PicBean;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.MoneyUtils;
import com.common.utils.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.bean.HotelOrderDetBean;
import com.prirovio.dialog.TiShiDialog;
import com.prirovio.mvp.model.HotelOrderDetModel;
import com.prirovio.mvp.presenter.HotelOrderDetPresenter;
import com.prirovio.mvp.view.HotelOrderDetView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单详情
 * */
public class HotelOrderDetActivity extends BaseMvpActivity<HotelOrderDetModel, HotelOrderDetView, HotelOrderDetPresenter>
        implements HotelOrderDetView {
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_addr)
    TextView tvAddr;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_ruzhu_info)
    TextView tvRuzhuInfo;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_room_type)
    TextView tvRoomType;
    @BindView(R2.id.tv_room_number)
    TextView tvRoomNumber;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;
    @BindView(R2.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R2.id.icon_back)
    ImageView iconBack;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R2.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R2.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R2.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R2.id.tv_integral)
    TextView tvIntegral;
    @BindView(R2.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R2.id.view)
    View view;

    /**
     * Read from the "orderNo" extra in initView, sent in every detail request and passed on to the
     * comment screen.
     */
    private String orderNo;
    /**
     * Null until the first detail response, so the click handlers do nothing before then; each
     * reload replaces it whole.
     */
    private HotelOrderDetBean orderDetBean;    //酒店详情

    private RotatePicAdapter picAdapter;
    /**
     * Backing list for the banner; initBanner clears and refills it on every load, so it holds
     * only the current order's pictures.
     */
    private List<PicBean> picBeans = new ArrayList<>();

    /**
     * Created once in initView and reused; cancleOder only sets its text and listener.
     */
    private TiShiDialog dialog;

    /**
     * The extra key "orderNo" must match the key read in initView.
     */
    public static void startActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, HotelOrderDetActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order_det;
    }

    @Override
    protected void initView() {
        // Makes the status bar transparent with dark icons and lets content draw under it.
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        dialog = new TiShiDialog(this);

        orderNo = getIntent().getStringExtra("orderNo");
        // If rlBottom is still null at this point, getData returns at once and no request is made.
        getData();

        setClick();
    }

    private void setClick() {
        iconBack.setOnClickListener(view -> {
            finish();
        });

        // The first button depends on status: 1 cancels the order and 4 opens the comment screen.
        // getData hides it for every other status.
        tvBtn1.setOnClickListener(view -> {
            if (orderDetBean == null) return;
            switch (orderDetBean.getOrder().getStatus()) {
                case 1://待付款-取消订单
                    cancleOder(orderDetBean.getOrder().getOrderNo());
                    break;
                case 4://待评价-去评价
                    // The cover passed on is the first URL of the comma-separated room string, or
                    // "" when there is none; for example "a.jpg,b.jpg" gives "a.jpg".
                    CommentActivity.startActivity(this, 1,
                            orderDetBean.getHotel().getScore(),
                            orderDetBean.getHotel().getHotelName(),
                            orderDetBean.getOrder().getGoodName(),
                            TextUtils.isEmpty(orderDetBean.getRoom()) ? "" : orderDetBean.getRoom().split(",")[0],
                            orderNo,
                            orderDetBean.getOrder().getId());
                    break;
            }
        });

        tvBtn2.setOnClickListener(view -> {
            if (orderDetBean == null) return;
            // Only status 1 has a second-button action. It gathers the payment fields and opens
            // the pay screen by route path, with source fixed at 1.
            switch (orderDetBean.getOrder().getStatus()) {
                case 1://待付款-去付款
                    Map<String, Object> map = new HashMap<>();
                    map.put("goodsName", orderDetBean.getOrder().getGoodName());
                    map.put("time", orderDetBean.getOrder().getOrderTime());
                    map.put("orderNo", orderDetBean.getOrder().getOrderNo());
                    map.put("money", orderDetBean.getOrder().getPaymentAmount());
                    map.put("integral", orderDetBean.getOrder().getUseIntegral());
                    map.put("source", 1);
                    ActivityToActivity.toActivity("/shop/PayActivity", map);
                    break;
            }
        });

        tvName.setOnClickListener(view -> {
            if (orderDetBean == null) return;
            Map<String, Object> map = new HashMap<>();
            // Opens the hotel's own detail page by its id, which is available once an order has
            // loaded.
            map.put("id", orderDetBean.getHotel().getId());
            ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
        });
    }

    //取消订单
    private void cancleOder(String orderNo) {
        dialog.setDate("是否确认取消该订单？");
        // The cancel request is sent only when the listener reports which == 2 and a presenter
        // exists; any other value leaves the order untouched.
        dialog.setClickListener((dialog1, which, flag) -> {
            if (which == 2) {
                if (presenter != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNo", orderNo);
                    presenter.cancleHotelOrder(Api.getRequestBody(map));
                }
            }
        });
    }

    private void getData() {
        // Hides the bottom bar, both buttons and the countdown before each request, so
        // getHotelOrderDet shows only what the new status needs. Without this a button shown for
        // an earlier status would stay visible after a reload.
        if (rlBottom == null) return;
        rlBottom.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tvBtn1.setVisibility(View.GONE);
        tvBtn2.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);

        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            // The body carries only orderNo; the result arrives later through getHotelOrderDet.
            presenter.getHotelOrderDet(Api.getRequestBody(map));
        }
    }

    @Override
    public HotelOrderDetModel createModel() {
        return new HotelOrderDetModel();
    }

    @Override
    public HotelOrderDetPresenter createPresenter() {
        return new HotelOrderDetPresenter();
    }

    @Override
    public void getHotelOrderDet(HotelOrderDetBean bean) {
        // A null bean leaves the screen as getData left it, with the bottom bar hidden and the
        // previous orderDetBean kept.
        if (bean == null) return;
        orderDetBean = bean;
        //初始化banner
        initBanner(bean.getRoom());

        tvName.setText(bean.getHotel().getHotelName());
        tvAddr.setText(bean.getHotel().getAddress_site());
        tvNickname.setText(bean.getOrder().getResident());
        tvPhone.setText(bean.getOrder().getPhone());
        tvRoomType.setText(bean.getOrder().getGoodName());
        // The room count gets the suffix 间, and the amount is shown after ¥ once formatted by
        // MoneyUtils.
        tvRoomNumber.setText(bean.getOrder().getRoomNumber() + "间");
        tvDate.setText(bean.getOrder().getOrderTime());
        tvMoney.setText("¥" + MoneyUtils.formatPrice(bean.getOrder().getPaymentAmount()));
        // The remark row is hidden when the remark is null or empty.
        if (TextUtils.isEmpty(bean.getOrder().getRemarks())) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(bean.getOrder().getRemarks());
        }
        tvOrderNum.setText(bean.getOrder().getOrderNo());

        // Only statuses 1 and 4 reveal the bottom bar. Any code not listed here, including 0, is
        // shown as refunded.
        switch (bean.getOrder().getStatus()) {
            case -1:
                tvState.setText("已取消");
                break;
            case 1://待付款
                tvState.setText("待付款");
                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.VISIBLE);

                rlBottom.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                tvBtn1.setText("取消订单");
                tvBtn1.setTextColor(getResources().getColor(R.color.color_333333));
                tvBtn1.setBackgroundResource(R.drawable.hollow_e5e5e5_dp13);

                tvBtn2.setText("付款");
                tvBtn2.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvBtn2.setBackgroundResource(R.drawable.solid_ff4040_dp15);

                //倒计时
                if (bean.timeout > 0) {
                    // timeout is treated as seconds and turned into milliseconds for the handler;
                    // for example 90 becomes 90000.
                    llCountdown.setVisibility(View.VISIBLE);
                    Message msg = new Message();
                    msg.obj = bean.timeout * 1000;
                    // Pending ticks are dropped first so that a reload does not run a second
                    // countdown beside the first.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendMessage(msg);
                }
                break;
            case 2://待入住
                tvState.setText("待入住");
                break;
            case 3://已入住
                tvState.setText("已入住");
                break;
            case 4://待评价
                tvState.setText("待评价");
                tvBtn1.setVisibility(View.VISIBLE);

                rlBottom.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                tvBtn1.setText("去评价");
                tvBtn1.setTextColor(getResources().getColor(R.color.color_ff4a18));
                tvBtn1.setBackgroundResource(R.drawable.hollow_ff4a18_dp13);
                break;
            case 5://已完成
                tvState.setText("已完成");
                break;
            default:
                tvState.setText("已退款");
                break;
        }

        //是否显示使用积分
        if (bean.getOrder().getUseIntegral() > 0) {
            // The points row is shown only for a positive points amount; zero or less hides it.
            view.setVisibility(View.VISIBLE);
            tvIntegral.setText(bean.getOrder().getUseIntegral() + "");
        } else {
            view.setVisibility(View.GONE);
        }

        // Type 1 labels the section as order information, and every other type labels it as a
        // collective-purchase order.
        if (bean.getOrder().getType() == 1) {
            tvRuzhuInfo.setText("订单信息");
        } else {
            tvRuzhuInfo.setText("集采订单");
        }
    }

    @Override
    public void cancleHotelOrder() {
        // Presenter callback for the cancel request: reloads this order and broadcasts
        // refresh_hotel_order_list so that listening screens refresh.
        getData();
        EventBusUtils.sendEvent(new EventBean<>("refresh_hotel_order_list", 0));
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(String strPic) {
        // A null or empty string leaves the banner with no pictures. A new adapter replaces the
        // old one on each load, and auto-loop stays off.
        picBeans.clear();
        if (!TextUtils.isEmpty(strPic)) {
            String[] urls = strPic.split(",");
            for (int i = 0; i < urls.length; i++) {
                picBeans.add(new PicBean(urls[i]));
            }
        }

        picAdapter = new RotatePicAdapter(picBeans);
        bannerView.setAdapter(picAdapter, false);
        bannerView.isAutoLoop(false);
        bannerView.setIndicator(new CircleIndicator(this), false);
    }

    /**
     * Each message carries the remaining milliseconds; the handler shows them and posts itself one
     * second later with 1000 less. For example, 3000 shows 3000, 2000 and 1000, then 0 calls
     * getData, which hides the countdown and reloads the order.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            long mss = (long) message.obj;
            // Once the views are unbound, tvCountdown is null and the loop ends through the else
            // branch, where getData returns at its rlBottom check.
            if (mss > 0 && tvCountdown != null) {
                tvCountdown.setText(TimeUtils.generateTime(mss));
                Message message1 = new Message();
                message1.obj = mss - 1000;
                handler.sendMessageDelayed(message1, 1000);
            } else {
                getData();
            }
        }
    };

    @Override
    protected boolean regEvent() {
        // Opts in to event delivery so that onEventBus receives broadcasts.
        return true;
    }

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        //刷新订单列表
        if (event.getAction().equals("refresh_hotel_order_list")) {
            getData();
        }
    }

    @Override
    public HotelOrderDetView createView() {
        // The activity itself is the view that the presenter calls back.
        return this;
    }

}
