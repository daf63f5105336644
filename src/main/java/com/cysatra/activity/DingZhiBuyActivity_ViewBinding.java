/*
 * Binds the checkout screen's five annotated view fields by id and clears them again. The
 * one-argument constructor looks the views up under the activity window's decor view, and unbind
 * may be called only once.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class DingZhiBuyActivity_ViewBinding implements Unbinder {
  private DingZhiBuyActivity target;

  public DingZhiBuyActivity_ViewBinding(DingZhiBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingZhiBuyActivity_ViewBinding(DingZhiBuyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and names the
    // field in its message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvGoodsNumberBt = Utils.findRequiredViewAsType(source, R.id.tv_goods_number_bt, "field 'tvGoodsNumberBt'", TextView.class);
    target.tvIntegerBt = Utils.findRequiredViewAsType(source, R.id.tv_integer_bt, "field 'tvIntegerBt'", TextView.class);
    target.tvDecimalBt = Utils.findRequiredViewAsType(source, R.id.tv_decimal_bt, "field 'tvDecimalBt'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    DingZhiBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.rvList = null;
    target.tvGoodsNumberBt = null;
    target.tvIntegerBt = null;
    target.tvDecimalBt = null;
    target.btnBuy = null;
  }
}
