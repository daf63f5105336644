/*
 * Confirmation screen shown after a payment, with goods name, time, order number, amount and
 * points, whose one button is routed by a source code. startActivity writes six extras, and
 * initView reads them back under the same keys into the views and into the source, goodsName and
 * integral fields. The click listener set in setClick reads those fields only when tapped, so it
 * sees the values initView stores after registering it. Each tap finishes this screen once its
 * switch has run.
 */
package com.pelvatix.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.R;
import com.pelvatix.R2;
import com.common.activity.BaseActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.MoneyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends BaseActivity {

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_order)
    TextView btnOrder;
    @BindView(R2.id.tv_jifen)
    TextView tvJiFen;

    @BindView(R2.id.ll_goods_name)
    LinearLayout llGoodsName;
    /**
     * 1 酒店 2商品
     * 3-8 凭证
     * 9 定制旅行
     */
    private int source = 0;
    /**
     * A null or empty name hides both the name text and its row, and is passed on unchanged to the
     * voucher page.
     */
    private String goodsName;
    private int integral = 0;

    public static void startActivity(Context context, String goodsName, String orderTime, String orderNo,
                                     float orderMoney, int source, int integral) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("time", orderTime);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", orderMoney);
        intent.putExtra("source", source);
        intent.putExtra("integral", integral);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected void initView() {
        setClick();
        // A missing "source" extra gives 0, which matches no case in the click switch, so the
        // button then only closes the page.
        source = getIntent().getIntExtra("source", 0);
        goodsName = getIntent().getStringExtra("goodsName");
        if (TextUtils.isEmpty(goodsName)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(goodsName);
        }
        tvTime.setText(getIntent().getStringExtra("time"));
        tvNumber.setText(getIntent().getStringExtra("orderNo"));
        tvMoney.setText("¥" + MoneyUtils.formatPrice(getIntent().getFloatExtra("money", 0)));
        integral = getIntent().getIntExtra("integral", 0);
        // Sources 3 to 8 open the voucher, so they get the voucher label. Every other value gets
        // the order label.
        if (source >= 3 && source <= 8) {
            btnOrder.setText("查看凭证");
        } else {
            btnOrder.setText("查看订单");
        }

        if (TextUtils.isEmpty(goodsName)) {
            llGoodsName.setVisibility(View.GONE);
        } else {
            llGoodsName.setVisibility(View.VISIBLE);
        }

        // Prefixing the empty string turns the int into text; setText(int) on its own would treat
        // the number as a resource id.
        tvJiFen.setText("" + integral);
    }

    private void setClick() {
        btnOrder.setOnClickListener(v -> {
            // The order list pages get position 0 in params. The voucher cases build their own map
            // with the order number read back from the shown text, the source and the goods name.
            Map<String, Object> params = new HashMap<>();
            params.put("position", 0);
            switch (source) {
                case 1:
                    ActivityToActivity.toActivity("/user/HotelOrderActivity", params);
                    break;
                case 2:
                    ActivityToActivity.toActivity("/user/ShopOrderActivity", params);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    Map<String, Object> p = new HashMap<>();
                    p.put("orderNo", tvNumber.getText().toString());
                    p.put("source", source);
                    p.put("goodsName", goodsName);
                    ActivityToActivity.toActivity("/shop/NumberCodeActivity", p);
                    break;
                case 9:
                    ActivityToActivity.toActivity("/user/DingZhiOrderActivity", params);
                    break;

            }
            // This runs for every source, including values with no matching case.
            finish();
        });
    }
}
