/*
 * Connects the three views of the custom-trip success screen to its fields and clears them again.
 * The one-argument constructor looks the views up under the activity's window decor view, and
 * unbind nulls the fields and the stored target.
 */
package com.pelvatix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.R;

public class DingZhiPaySuccessActivity_ViewBinding implements Unbinder {
    private DingZhiPaySuccessActivity target;

    public DingZhiPaySuccessActivity_ViewBinding(DingZhiPaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DingZhiPaySuccessActivity_ViewBinding(DingZhiPaySuccessActivity target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        DingZhiPaySuccessActivity target = this.target;
        // A second unbind call finds the target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvMoney = null;
        target.btnOrder = null;
    }
}
