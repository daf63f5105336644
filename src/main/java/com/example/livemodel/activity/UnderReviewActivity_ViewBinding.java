/*
 * Binds the four view fields of UnderReviewActivity by id and clears them again on unbind.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livemodel.R;

public class UnderReviewActivity_ViewBinding implements Unbinder {
  private UnderReviewActivity target;

  /**
   * Uses the activity window's decor view as the lookup root.
   */
  @UiThread
  public UnderReviewActivity_ViewBinding(UnderReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderReviewActivity_ViewBinding(UnderReviewActivity target, View source) {
    // Every lookup is required, so a missing id or a wrong view type throws an exception naming
    // the field.
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target reference before the fields, so calling unbind twice throws.
    UnderReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnSubmit = null;
    target.btnBack = null;
  }
}
