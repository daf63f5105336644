/*
 * Assigns each of the fourteen view fields of DingZhiOrderDetActivity from the layout by id and
 * clears them on unbind(). The one-argument constructor looks in the window's decor view, so the
 * layout must already be set; the other takes any root view. findRequiredViewAsType throws, naming
 * the field, if an id is absent or the view has a different type. The activity's countdown and
 * detail code rely on these fields being set before initView() runs.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.prirovio.R;

public class DingZhiOrderDetActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is how a repeated unbind is detected.
   */
  private DingZhiOrderDetActivity target;

  public DingZhiOrderDetActivity_ViewBinding(DingZhiOrderDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingZhiOrderDetActivity_ViewBinding(DingZhiOrderDetActivity target, View source) {
    this.target = target;

    // The quoted string serves only as the field description in the lookup error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnDet = Utils.findRequiredViewAsType(source, R.id.btn_det, "field 'btnDet'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.sivPayType = Utils.findRequiredViewAsType(source, R.id.siv_pay_type, "field 'sivPayType'", ShowInfoView.class);
    target.sivOrdreNo = Utils.findRequiredViewAsType(source, R.id.siv_order_no, "field 'sivOrdreNo'", ShowInfoView.class);
    target.sivTime = Utils.findRequiredViewAsType(source, R.id.siv_time, "field 'sivTime'", ShowInfoView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    DingZhiOrderDetActivity target = this.target;
    // target is cleared before the fields, so calling unbind() twice throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so any later access to these views through the
    // activity fails.
    target.btnBack = null;
    target.tvTitle = null;
    target.imgPic = null;
    target.tvContent = null;
    target.btnDet = null;
    target.tvPrice = null;
    target.sivPayType = null;
    target.sivOrdreNo = null;
    target.sivTime = null;
    target.llBottom = null;
    target.llCountdown = null;
    target.tvCountdown = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
  }
}
