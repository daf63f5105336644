/*
 * Shows the time and amount of a custom-trip payment, then closes when its button is tapped.
 * startActivity puts the time string and float amount into the intent under "time" and "money",
 * and initView reads them back under the same keys, so the two must stay in step. The button posts
 * a "finish_close_dingzhi_page" event before finishing this screen.
 */
package com.pelvatix.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.R;
import com.pelvatix.R2;
import com.common.activity.BaseActivity;
import com.common.bean.EventBean;
import com.common.utils.EventBusUtils;
import com.common.utils.MoneyUtils;

/**
 * 定制 支付成功页面
 */

public class DingZhiPaySuccessActivity extends BaseActivity {

    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_order)
    TextView btnOrder;

    public static void startActivity(Context context, String orderTime, float orderMoney ) {
        Intent intent = new Intent(context, DingZhiPaySuccessActivity.class);
        intent.putExtra("time", orderTime);
        intent.putExtra("money", orderMoney);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi_pay_success;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected void initView() {
        setClick();
        tvTime.setText(getIntent().getStringExtra("time"));
        // A missing "money" extra reads as 0, and 0 is what gets formatted after the yen sign.
        tvMoney.setText("¥" + MoneyUtils.formatPrice(getIntent().getFloatExtra("money", 0)));
    }

    private void setClick() {
        btnOrder.setOnClickListener(v -> {
            EventBusUtils.sendEvent(new EventBean<>("finish_close_dingzhi_page"));
            finish();
        });
    }

}
