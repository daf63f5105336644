/*
 * Binds the activity's view fields with ButterKnife. The constructor looks up each field's view by
 * id in the given root and assigns it, and unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the root. The ids and fields listed here must stay
 * in step with those declared on the activity; a field declared there but not listed here stays
 * null.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;
import com.youth.banner.Banner;

public class HotelOrderDetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HotelOrderDetActivity target;

  public HotelOrderDetActivity_ViewBinding(HotelOrderDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelOrderDetActivity_ViewBinding(HotelOrderDetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so the layout must contain every id listed.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvRuzhuInfo = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu_info, "field 'tvRuzhuInfo'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    // line and view are bound as plain View, so no type is checked for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    HotelOrderDetActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's null checks, such as those in getData and the
    // countdown handler, see that the views are gone.
    target.tvName = null;
    target.tvAddr = null;
    target.tvState = null;
    target.tvRuzhuInfo = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvRoomType = null;
    target.tvRoomNumber = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvRemark = null;
    target.tvOrderNum = null;
    target.iconBack = null;
    target.line = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.rlBottom = null;
    target.bannerView = null;
    target.llCountdown = null;
    target.tvCountdown = null;
    target.tvIntegral = null;
    target.llRemark = null;
    target.view = null;
  }
}
