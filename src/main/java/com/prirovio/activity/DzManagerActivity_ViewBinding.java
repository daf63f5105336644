/*
 * Assigns the activity's list and refresh views by looking up their ids in a view tree, and sets
 * them to null on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.prirovio.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class DzManagerActivity_ViewBinding implements Unbinder {
  private DzManagerActivity target;

  public DzManagerActivity_ViewBinding(DzManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DzManagerActivity_ViewBinding(DzManagerActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DzManagerActivity target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlRefresh = null;
  }
}
