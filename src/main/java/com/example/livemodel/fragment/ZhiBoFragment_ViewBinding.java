/*
 * Binds ZhiBoFragment's search button, underline, pager, title scroller, title strip, refresh
 * layout and search text fields to views under a root, by id. unbind sets them back to null.
 */
package com.example.livemodel.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.example.livemodel.R;

public class ZhiBoFragment_ViewBinding implements Unbinder {
  private ZhiBoFragment target;

  public ZhiBoFragment_ViewBinding(ZhiBoFragment target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", RelativeLayout.class);
    // The underline is fetched without a type check because its field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhiBoFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target before clearing its fields.
    // After that, the fragment must not touch these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.line = null;
    target.viewpager = null;
    target.scrollView = null;
    target.llTitle = null;
    target.srlRefresh = null;
    target.tvSearch = null;
  }
}
