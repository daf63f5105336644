/*
 * Binds the three views YouJiManageActivity uses (the grid, the refresh layout and the back text)
 * by id under a root view, which is the decor view when only the activity is given, and clears
 * them on unbind. Each lookup fails with an error naming the field if the view is missing or not
 * of the stated class, and a second unbind throws.
 */
package com.pririlia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririlia.R;

public class YouJiManageActivity_ViewBinding implements Unbinder {
  private YouJiManageActivity target;

  public YouJiManageActivity_ViewBinding(YouJiManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YouJiManageActivity_ViewBinding(YouJiManageActivity target, View source) {
    this.target = target;

    target.rvYouji = Utils.findRequiredViewAsType(source, R.id.rv_youji, "field 'rvYouji'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
  }

  @Override
  public void unbind() {
    YouJiManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYouji = null;
    target.srlRefresh = null;
    target.btnBack = null;
  }
}
