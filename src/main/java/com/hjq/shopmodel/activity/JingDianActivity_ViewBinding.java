/*
 * Connects JingDianActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor looks them up under the window's decor view, the two-argument one under
 * any given root, and each lookup must find a view of the expected type. unbind nulls every field
 * and drops the activity, so it can run only once per binding.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.hjq.shopmodel.R;

public class JingDianActivity_ViewBinding implements Unbinder {
  private JingDianActivity target;

  @UiThread
  public JingDianActivity_ViewBinding(JingDianActivity target) {
    // Searching the decor view reaches every view the activity has set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JingDianActivity_ViewBinding(JingDianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, with the
    // quoted field name in the message.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    // Bound without a type check, as the field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JingDianActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.line = null;
    target.viewpager = null;
    target.scrollView = null;
    target.llTitle = null;
    target.srlRefresh = null;
    target.btnBack = null;
  }
}
