/*
 * Binds SysBuyActivity's twelve view fields to the views with matching ids and releases them. Each
 * constructor stores the activity and fills its fields from a root view; unbind sets every field
 * back to null and may be called only once.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.cysatra.R;

public class SysBuyActivity_ViewBinding implements Unbinder {
  private SysBuyActivity target;

  /**
   * Searches the activity's whole window by using its decor view as the root.
   */
  public SysBuyActivity_ViewBinding(SysBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysBuyActivity_ViewBinding(SysBuyActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the message
    // names the field, e.g. field 'imgPic' must be an ECornerImageView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvInteger = Utils.findRequiredViewAsType(source, R.id.tv_integer, "field 'tvInteger'", TextView.class);
    target.tvDecimal = Utils.findRequiredViewAsType(source, R.id.tv_decimal, "field 'tvDecimal'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.rlFanLi = Utils.findRequiredViewAsType(source, R.id.rl_fanli, "field 'rlFanLi'", RelativeLayout.class);
    target.tvFanLi = Utils.findRequiredViewAsType(source, R.id.tv_fanli, "field 'tvFanLi'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so calling unbind again throws IllegalStateException instead
    // of touching the activity.
    SysBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPic = null;
    target.tvContent = null;
    target.etName = null;
    target.etPhone = null;
    target.tvInteger = null;
    target.tvDecimal = null;
    target.btnShare = null;
    target.btnBuy = null;
    target.rlFanLi = null;
    target.tvFanLi = null;
    target.btnBack = null;
  }
}
