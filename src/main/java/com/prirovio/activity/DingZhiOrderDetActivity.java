/*
 * Shows one custom-tour order, loaded by the id extra, and offers viewing the tour, cancelling and
 * paying. getData() hides the bottom bar and requests the detail. getOrderDet() stores the result
 * in detBean and fills the views; for an unpaid order it starts a one-second countdown on handler,
 * which reloads the detail when the count reaches zero. The button handlers read detBean and do
 * nothing until the first response arrives. A cancel reported back through cancleOrder() closes
 * the screen.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.TimeUtils;
import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.bean.DingZhiOrderBean;
import com.prirovio.bean.DingZhiOrderDetBean;
import com.prirovio.dialog.TiShiDialog;
import com.prirovio.mvp.model.DingZhiOrderModel;
import com.prirovio.mvp.presenter.DingZhiOrderPresenter;
import com.prirovio.mvp.view.DingZhiOrderView;

import java.util.HashMap;
import java.util.Map;

public class DingZhiOrderDetActivity extends BaseMvpActivity<DingZhiOrderModel, DingZhiOrderView, DingZhiOrderPresenter>
        implements DingZhiOrderView {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.img_pic)
    ECornerImageView imgPic;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.btn_det)
    TextView btnDet;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.siv_pay_type)
    ShowInfoView sivPayType;

    @BindView(R2.id.siv_order_no)
    ShowInfoView sivOrdreNo;
    @BindView(R2.id.siv_time)
    ShowInfoView sivTime;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R2.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R2.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R2.id.tv_btn2)
    TextView tvBtn2;
    /**
     * Order id from the intent; every getData() call reuses it, including the reload when the
     * countdown ends.
     */
    private String id;
    private DingZhiOrderDetBean detBean;
    private TiShiDialog dialog;

    /**
     * Each message carries the remaining milliseconds as a Long. While time is positive, it shows
     * the time and posts itself again one second later with 1000 less. A 3-second timeout shows
     * 3000, 2000 and 1000 ms in turn, and the 0 message then calls getData().
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long time = (Long) msg.obj;
            if (time > 0 && tvCountdown != null){   // 获取倒计时
                tvCountdown.setText(TimeUtils.generateTime(time));
                Message message = new Message();
                message.obj = time - 1000;
                handler.sendMessageDelayed(message,1000);
            }else {   // 倒计时结束，刷新数据
                getData();
            }
        }
    };

    public static void startActivity(Context context,String id){
        Intent intent = new Intent(context,DingZhiOrderDetActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi_order_det;
    }

    @Override
    protected void initView() {
        setNoBar();
        dialog = new TiShiDialog(this);

        btnBack.setOnClickListener(view -> finish());
        // Opens the tour page, passing the loaded order's fields as route parameters.
        btnDet.setOnClickListener(view -> {   // 查看详情
            if (detBean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("goodsInfo", detBean.goodsInfo);
                map.put("title", detBean.title);
                map.put("content", detBean.content);
                map.put("coverPicture", detBean.coverPicture);
                map.put("customTouState", detBean.customTouState);
                map.put("price", detBean.price);
                map.put("systemCustomTourId", detBean.systemCustomTourId);
                ActivityToActivity.toActivity("/home/PingTaiDZDetActivity", map);
            }
        });

        tvBtn1.setOnClickListener(view -> {   // 取消订单
            if (detBean == null){
                return;
            }
            cancleOder(detBean.orderNo);
        });

        // Passes the order's creation time, number and price to the pay screen, with integral
        // fixed at 0.
        tvBtn2.setOnClickListener(view -> { // 付款
            if (detBean == null){
                return;
            }
            Map<String, Object> map = new HashMap<>();  // 创建map
            map.put("time", detBean.createTime);
            map.put("orderNo", detBean.orderNo);
            map.put("money", detBean.price);
            map.put("integral",0);
            ActivityToActivity.toActivity("/home/DingZhiSysPayActivity",map);  // 跳转
        });

        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData(){  // get数据
        // Stays hidden until a response with state 1 shows it again, so cancel and pay can be
        // reached only for unpaid orders.
        llBottom.setVisibility(View.GONE);
        if (presenter != null){
            Map<String,String> map = new HashMap<>();
            map.put("id",id);
            presenter.getOrderDet(Api.getRequestBody(map));
        }
    }

    @Override
    public DingZhiOrderModel createModel() {
        return new DingZhiOrderModel();
    }

    @Override
    public DingZhiOrderPresenter createPresenter() {
        return new DingZhiOrderPresenter();
    }

    @Override
    public void cancleOrder() {
        finish();
    }

    @Override
    public DingZhiOrderView createView() {
        return this;
    }

    @Override
    public void getOrderList(DingZhiOrderBean bean) {

    }

    @Override
    public void getOrderListFail() {

    }

    /**
     * A null bean leaves the screen unchanged. State 3 and any unlisted state keep the status
     * label as the layout set it and the bottom bar hidden.
     */
    @Override
    public void getOrderDet(DingZhiOrderDetBean bean) {
        if (bean != null){
            detBean = bean;
            switch (bean.state){
                case 1:
                    btnBack.setText("待付款");
                    llBottom.setVisibility(View.VISIBLE);

                    if (bean.timeout > 0) {
                        Message message = new Message();
                        // timeout is in seconds; multiplying by 1000L gives milliseconds as a
                        // long, so 900 becomes 900000.
                        message.obj = bean.timeout * 1000L;
                        handler.sendMessage(message);
                    }
                    break;
                case 2:
                    btnBack.setText("待使用");
                    break;
                case 4:
                    btnBack.setText("已完成");
                    break;
                case 5:
                    btnBack.setText("已取消");
                    break;
                case 6:
                    btnBack.setText("已退款");
                    break;
            }

            tvTitle.setText(bean.title);
            tvContent.setText(bean.content);

            // Only the first entry of the comma-separated coverPicture list is shown.
            ImageLoadUtils.loadImage(imgPic,bean.coverPicture.split(",")[0]);
            tvPrice.setText("¥" + bean.price);

            // Pay types 1 to 3 name the payment channel; any other value hides the row.
            switch (bean.payType){
                case 1:
                    sivPayType.setRightText("支付宝");
                    break;
                case 2:
                    sivPayType.setRightText("微信");
                    break;
                case 3:
                    sivPayType.setRightText("余额");
                    break;
                default:
                    sivPayType.setVisibility(View.GONE);
                    break;
            }

            sivOrdreNo.setRightText(bean.orderNo);
            sivTime.setRightText(bean.createTime);
        }
    }

    /**
     * Sets the prompt text and the listener on the shared dialog. Only a click reported with which
     * == 2 sends the cancel request for the given order number.
     */
    private void cancleOder(String number){  // 取消订单
        dialog.setDate("是否确认取消该订单？");
        dialog.setClickListener((item,which,view) -> {
            if (which == 2){
                if (presenter != null){
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNo", number);
                    presenter.cancleOrder(Api.getRequestBody(map));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
