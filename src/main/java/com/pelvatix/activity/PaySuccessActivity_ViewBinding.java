/*
 * Fills the seven bound fields of the payment success screen from its layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * form lets a caller pass another root. Each lookup fails with an error naming the field if the id
 * is absent or the view has another type.
 */
package com.pelvatix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
        target.tvJiFen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJiFen'", TextView.class);
        // The name row is bound as a LinearLayout, so ll_goods_name must have that type for the
        // cast to succeed.
        target.llGoodsName = Utils.findRequiredViewAsType(source, R.id.ll_goods_name, "field 'llGoodsName'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        // Clearing twice throws, since the first call has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
        target.tvNumber = null;
        target.tvMoney = null;
        target.btnOrder = null;
        target.tvJiFen = null;
        target.llGoodsName = null;
    }
}
