/*
 * Binds the detail page's ten annotated view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * the layout must already be set. The two-argument form searches whatever root it is given. unbind
 * may be called only once.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.cysatra.R;
import com.youth.banner.Banner;

public class DingZhiDetActivity_ViewBinding implements Unbinder {
  private DingZhiDetActivity target;

  public DingZhiDetActivity_ViewBinding(DingZhiDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingZhiDetActivity_ViewBinding(DingZhiDetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source or the view is not of the given
    // class, and the message names the field. The lookups are independent, so their order does not
    // matter.
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ECornerImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DingZhiDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call throw the "Bindings
    // already cleared" exception.
    this.target = null;

    // Dropping these references means the activity no longer holds its views once unbinding is
    // done.
    target.iconBack = null;
    target.btnBuy = null;
    target.bannerView = null;
    target.imgHeader = null;
    target.tvName = null;
    target.tvSign = null;
    target.tvTitle = null;
    target.btnCopy = null;
    target.tvContent = null;
    target.rvList = null;
  }
}
