/*
 * Links each view field of CommentActivity to its view in the layout and releases them again. The
 * one-argument constructor searches the window's decor view, so it must run after the layout is
 * set; the two-argument form searches any given root. findRequiredViewAsType throws an exception
 * naming the field when an id is missing or the view has another type. A layout that drops any of
 * these fourteen ids therefore fails at bind time, not later.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.MyStarsView;
import com.common.widget.ECornerImageView;
import com.prirovio.R;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null marks the bindings as already released.
   */
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // The quoted string only describes the field in the error message when the lookup fails.
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", MyStarsView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvHaoping = Utils.findRequiredViewAsType(source, R.id.tv_haoping, "field 'tvHaoping'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.tvNiming = Utils.findRequiredViewAsType(source, R.id.tv_niming, "field 'tvNiming'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree once unbound.
    target.stars = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.btnRight = null;
    target.tvRight = null;
    target.imgPic = null;
    target.tvName = null;
    target.tvType = null;
    target.tvHaoping = null;
    target.etNickname = null;
    target.rvImg = null;
    target.tvNiming = null;
    target.btnPay = null;
  }
}
