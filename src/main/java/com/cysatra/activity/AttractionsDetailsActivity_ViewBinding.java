/*
 * Binds the activity's view fields to views in its layout and clears them again. The one-argument
 * constructor passes the window's decor view as the search root to the two-argument one, which
 * looks up each view by id, checks its type and stores it in the matching field of the activity.
 * The layout must already be set on the window, or the lookups find nothing. unbind releases the
 * target and nulls every field it set; the binding is single use.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.MyStarsView;
import com.common.widget.InterceptScrollView;
import com.cysatra.R;
import com.youth.banner.Banner;

public class AttractionsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private AttractionsDetailsActivity target;

  @UiThread
  public AttractionsDetailsActivity_ViewBinding(AttractionsDetailsActivity target) {
    // The decor view covers the whole window, so any view in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttractionsDetailsActivity_ViewBinding(AttractionsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the hierarchy or the view is not of the given
    // class, and the quoted field name goes into that error message. The activity is left partly
    // bound when one fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnDaohang = Utils.findRequiredViewAsType(source, R.id.btn_daohang, "field 'btnDaohang'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnZijia = Utils.findRequiredViewAsType(source, R.id.btn_zijia, "field 'btnZijia'", TextView.class);
    target.btnGonjiao = Utils.findRequiredViewAsType(source, R.id.btn_gonjiao, "field 'btnGonjiao'", TextView.class);
    target.btnZuche = Utils.findRequiredViewAsType(source, R.id.btn_zuche, "field 'btnZuche'", TextView.class);
    target.rvYouji = Utils.findRequiredViewAsType(source, R.id.rv_youji, "field 'rvYouji'", RecyclerView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.interceptScrollView, "field 'mScrollView'", InterceptScrollView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", TextView.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    // The view with id rl_bottom has to be a LinearLayout, or this type check fails.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    target.rvNearby = Utils.findRequiredViewAsType(source, R.id.rv_nearby, "field 'rvNearby'", RecyclerView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.rvHotel = Utils.findRequiredViewAsType(source, R.id.rv_hotel, "field 'rvHotel'", RecyclerView.class);
    // The view with id starts has to be the custom MyStarsView widget, not a plain view.
    target.starts = Utils.findRequiredViewAsType(source, R.id.starts, "field 'starts'", MyStarsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released, so a
    // second unbind call throws at the null check rather than running again.
    AttractionsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references from this binding, and any
    // later use of these fields sees null.
    target.tvName = null;
    target.btnDaohang = null;
    target.tvContent = null;
    target.btnZijia = null;
    target.btnGonjiao = null;
    target.btnZuche = null;
    target.rvYouji = null;
    target.tvCommentCount = null;
    target.rvComment = null;
    target.mScrollView = null;
    target.btnReturn = null;
    target.btnLike = null;
    target.btnCollection = null;
    target.btnComment = null;
    target.rlBottom = null;
    target.rlTitle = null;
    target.tvComment = null;
    target.bannerView = null;
    target.rlWeb = null;
    target.rvNearby = null;
    target.imgWeather = null;
    target.tvWeather = null;
    target.llWeather = null;
    target.rvHotel = null;
    target.starts = null;
  }
}
