/*
 * Binds HotelAllCommentAct's view fields to the views found by id under a root view, and nulls
 * them all again on unbind.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.MyStarsView;
import com.hjq.shopmodel.R;

public class HotelAllCommentAct_ViewBinding implements Unbinder {
  private HotelAllCommentAct target;

  /**
   * Uses the activity window's decor view as the root to search from.
   */
  public HotelAllCommentAct_ViewBinding(HotelAllCommentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelAllCommentAct_ViewBinding(HotelAllCommentAct target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class. Note that
    // tv_content is fetched as the RecyclerView rvContent.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'rvContent'", RecyclerView.class);
    target.starsView = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsView'", MyStarsView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHaopinglv = Utils.findRequiredViewAsType(source, R.id.tv_haopinglv, "field 'tvHaopinglv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because target is nulled on the first call.
    HotelAllCommentAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.starsView = null;
    target.tvName = null;
    target.tvHaopinglv = null;
  }
}
