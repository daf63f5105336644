/*
 * Connects PingTaiDZDetActivity's six view fields to views in its layout and clears them again.
 * Construction looks each view up by id under a root view and stores it on the activity; unbind
 * nulls those fields and can run only once.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;
import com.youth.banner.Banner;

public class PingTaiDZDetActivity_ViewBinding implements Unbinder {
  private PingTaiDZDetActivity target;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  public PingTaiDZDetActivity_ViewBinding(PingTaiDZDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PingTaiDZDetActivity_ViewBinding(PingTaiDZDetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    PingTaiDZDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.btnBuy = null;
    target.bannerView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rvList = null;
  }
}
