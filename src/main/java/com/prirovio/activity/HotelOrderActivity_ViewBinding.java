/*
 * Wires HotelOrderActivity's annotated view fields to the views in its layout and clears them
 * again on unbind.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.prirovio.R;

public class HotelOrderActivity_ViewBinding implements Unbinder {
  private HotelOrderActivity target;

  /**
   * This constructor uses the activity window's decor view as the root for every lookup.
   */
  public HotelOrderActivity_ViewBinding(HotelOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws at once if its id is missing. The line view is only checked for presence,
   * while the other views are also checked for their type.
   */
  public HotelOrderActivity_ViewBinding(HotelOrderActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HorizontalScrollView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    HotelOrderActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.llTitle = null;
    target.line = null;
    target.scrollview = null;
    target.viewpager = null;
  }
}
