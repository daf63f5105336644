/*
 * Binds ShopTypeActivity's rvTab field to the rv_tab view under a root view, the decor view by
 * default; unbind nulls it, and a second unbind throws IllegalStateException.
 */
package com.cysatra.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopTypeActivity_ViewBinding(ShopTypeActivity target, View source) {
    this.target = target;

    // Throws if rv_tab is missing or is not a RecyclerView.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
  }
}
