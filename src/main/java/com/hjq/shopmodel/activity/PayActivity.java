/*
 * Shows an order summary passed in through intent extras and lets the user pick a payment method
 * before requesting payment details for the order. The tapped row sets type, which is sent with
 * the order number to an endpoint chosen by source. The response goes to the doAliPay or
 * doWeChatPay helper, or, for type 3 or 4, straight to the success screen. A "pay_result" event
 * carrying state 1 also opens the success screen, and both paths pass on the same summary values
 * and finish.
 */
package com.hjq.shopmodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.activity.PaySuccessActivity;
import com.pelvatix.bean.PayResultBean;
import com.pelvatix.interfaces.AppApi;
import com.pelvatix.utils.PayUtils;
import com.common.activity.BaseActivity;
import com.common.bean.EventBean;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.MoneyUtils;
import com.common.widget.ShowInfoView;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认
 */
@Route(path = ARouterConfig.ACT_PAY)
public class PayActivity extends BaseActivity {


    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.siv_wx)
    ShowInfoView sivWx;
    @BindView(R2.id.siv_ali)
    ShowInfoView sivAli;
    @BindView(R2.id.siv_xianxia)
    ShowInfoView sivXianxia;
    @BindView(R2.id.btn_pay)
    TextView btnPay;
    @BindView(R2.id.ll_goods_name)
    LinearLayout llGoodsName;
    @BindView(R2.id.tv_jifen)
    TextView tvJiFen;

    private String orderNo;
    /**
     * Payment method sent as "method". It starts at 2 to match the sivWx row preselected in
     * initView, and the rows set 2, 1 or 4.
     */
    private int type = 2;
    private String goodsName;
    private String time;
    private float money;
    /**
     * Chooses the pay-info endpoint in getPayInfo and whether the sivXianxia row is offered; it is
     * also passed on to the success screen.
     */
    private int source = 0;
    private int integral = 0;

    /**
     * The extra keys here must match those read in initView; money travels as a float extra.
     */
    public static void startActivity(Context context, String goodsName, String time, String orderNo, float money, int source, int integral) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("time", time);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("source", source);
        intent.putExtra("integral", integral);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        btnBack.setText("确认支付");
        // Missing extras fall back to 0 for source and integral and to 0.0 for money, while the
        // strings become null.
        source = getIntent().getIntExtra("source", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        goodsName = getIntent().getStringExtra("goodsName");
        time = getIntent().getStringExtra("time");
        money = getIntent().getFloatExtra("money", 0.0f);
        integral = getIntent().getIntExtra("integral",0);
        tvName.setText(goodsName);
        tvTime.setText(time);
        tvNumber.setText(orderNo);
        // The price is formatted by MoneyUtils and prefixed with the currency sign; integral is
        // shown as plain digits.
        tvMoney.setText("¥" + MoneyUtils.formatPrice(money));
        tvJiFen.setText(integral+"");

        // TextUtils.isEmpty treats null and "" alike, so a missing goods name hides its whole row.
        if (TextUtils.isEmpty(goodsName)) {
            llGoodsName.setVisibility(View.GONE);
        } else {
            llGoodsName.setVisibility(View.VISIBLE);
        }
        // Only source 1 offers the sivXianxia row, so type 4 can be chosen only there.
        if (source == 1) {
            sivXianxia.setVisibility(View.VISIBLE);
        } else {
            sivXianxia.setVisibility(View.GONE);
        }
        sivWx.setSelected(true);
        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
        // Each row sets type and selects itself while deselecting the other two, so exactly one
        // row stays selected.
        sivWx.setOnClickListener(v -> {
            type = 2;
            sivWx.setSelected(true);
            sivAli.setSelected(false);
            sivXianxia.setSelected(false);
        });
        sivAli.setOnClickListener(v -> {
            type = 1;
            sivWx.setSelected(false);
            sivAli.setSelected(true);
            sivXianxia.setSelected(false);
        });
        sivXianxia.setOnClickListener(v -> {
            type = 4;
            sivWx.setSelected(false);
            sivAli.setSelected(false);
            sivXianxia.setSelected(true);
        });
        btnPay.setOnClickListener(v -> getPayInfo());
    }

    private void getPayInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("method", type+"");
        // The method is copied at request time, so a row tap during the request doesn't change how
        // its response is handled.
        final int payType = type;
        BaseObserver<PayResultBean> observer = new BaseObserver<PayResultBean>(this, true, "") {
            @Override
            protected void onSuccees(BaseResult<PayResultBean> t) {
                // A null result is ignored. Methods 1 and 2 pass the returned data to the PayUtils
                // helpers, 3 and 4 open the success screen at once, and any other value does
                // nothing.
                if (t != null) {
                    switch (payType) {
                        case 1:
                            PayUtils.getInstance().doAliPay(PayActivity.this, t.getResults().getAlipay().getBody());
                            break;
                        case 2:
                            PayUtils.getInstance().doWeChatPay(PayActivity.this, t.getResults().getWxInfo());
                            break;
                        case 3:
                        case 4:
                            PaySuccessActivity.startActivity(PayActivity.this, goodsName, time, orderNo, money, source, integral);
                            finish();
                            break;

                    }

                }
            }
        };
        // Each listed source uses its own endpoint with the same body; the request runs on the io
        // scheduler and the observer is called on the main thread. A source not listed, such as
        // the default 0 or 2, sends no request, and the pay tap has no effect.
        switch (source){
            case 1:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 3:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getScenicSpotPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 4:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getFoodPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 5:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getWanPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 6:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getYangPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 7:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getWuPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            case 8:
                BaseRequest.getInstance().getRetrofit().create(AppApi.class).getJiaoPayInfo(Api.getRequestBody(map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
        }

    }


    /**
     * Reacts to events with action "pay_result" whose data text is a JSON object with an integer
     * "state".
     */
    @Override
    public void onEventBus(EventBean eventBus) {
        super.onEventBus(eventBus);
        if (eventBus.getAction().equals("pay_result")) {
            String msg = eventBus.getData().toString();
            try {
                JSONObject jsonObject = new JSONObject(msg);
                int state = jsonObject.getInt("state");
                // Only state 1 opens the success screen and finishes; other states leave this
                // screen open, and unparsable data is printed and ignored.
                if (state == 1) {
                    PaySuccessActivity.startActivity(PayActivity.this, goodsName, time, orderNo, money, source, integral);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }


}
