/*
 * Connects PayActivity's eleven view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, the two-argument one any given root,
 * and every lookup must find a view of the expected type. unbind nulls each field and drops the
 * activity reference, so a binding can be cleared only once.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ShowInfoView;
import com.hjq.shopmodel.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searching the decor view reaches every view set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The back control is bound as a TextView, matching PayActivity's use of setText on it.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.sivWx = Utils.findRequiredViewAsType(source, R.id.siv_wx, "field 'sivWx'", ShowInfoView.class);
    target.sivAli = Utils.findRequiredViewAsType(source, R.id.siv_ali, "field 'sivAli'", ShowInfoView.class);
    target.sivXianxia = Utils.findRequiredViewAsType(source, R.id.siv_xianxia, "field 'sivXianxia'", ShowInfoView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.llGoodsName = Utils.findRequiredViewAsType(source, R.id.ll_goods_name, "field 'llGoodsName'", LinearLayout.class);
    target.tvJiFen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJiFen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws, since the target was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.btnBack = null;
    target.sivWx = null;
    target.sivAli = null;
    target.sivXianxia = null;
    target.btnPay = null;
    target.llGoodsName = null;
    target.tvJiFen = null;
  }
}
