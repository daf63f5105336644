/*
 * Binds DingZhiActivity's search field, list, refresh layout and back button to views found by id,
 * then releases them again in unbind. The single-argument constructor searches from the window's
 * decor view, so the layout must already be set. Each lookup throws if its view is missing or of
 * the wrong type. A second unbind throws.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class DingZhiActivity_ViewBinding implements Unbinder {
  private DingZhiActivity target;

  @UiThread
  public DingZhiActivity_ViewBinding(DingZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DingZhiActivity_ViewBinding(DingZhiActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvYouji = Utils.findRequiredViewAsType(source, R.id.rv_youji, "field 'rvYouji'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingZhiActivity target = this.target;
    // Clearing the target before the fields is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvYouji = null;
    target.srlRefresh = null;
    target.btnBack = null;
  }
}
