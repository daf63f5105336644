/*
 * Looks up the twenty-one views YouJiDetailsActivity uses by id and stores them into its
 * package-visible fields, then clears them in unbind. The one-argument constructor takes the
 * window's decor view as the root to search, so the activity's layout must already be set. Each
 * lookup goes through Utils.findRequiredViewAsType, which stops with an error naming the field
 * when the id is missing or the view is of another class. unbind nulls every field so the activity
 * keeps no view references, and it refuses to run twice.
 */
package com.pririlia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.common.widget.InterceptScrollView;
import com.common.widget.ViewPagerSlide;
import com.pririlia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class YouJiDetailsActivity_ViewBinding implements Unbinder {
  private YouJiDetailsActivity target;

  public YouJiDetailsActivity_ViewBinding(YouJiDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YouJiDetailsActivity_ViewBinding(YouJiDetailsActivity target, View source) {
    this.target = target;

    // The quoted string passed with each id only feeds the error message; it names the field, not
    // the view id.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_biaoti, "field 'tvBiaoti'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgJiudian = Utils.findRequiredViewAsType(source, R.id.img_jiudian, "field 'imgJiudian'", ImageView.class);
    // TagFlowLayout comes from the com.zhy flowlayout library, so the layout's flowlayout view
    // must be that class or a subclass of it.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    // svContent, viewPager and ivHead are checked against InterceptScrollView, ViewPagerSlide and
    // ECornerImageView. A plain ScrollView, ViewPager or ImageView under those ids would fail the
    // type check.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", InterceptScrollView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", TextView.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    // Despite its prefix, rlBottom is checked against LinearLayout, while btnRight and rlVideo are
    // RelativeLayout. Changing a container's type in the layout means changing the class here and
    // the field's type together.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerSlide.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.lvImage = Utils.findRequiredViewAsType(source, R.id.lv_image, "field 'lvImage'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ECornerImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    YouJiDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above must also be added to
    // this list, or the activity keeps that view after unbind.
    target.btnBack = null;
    target.tvBiaoti = null;
    target.tvContent = null;
    target.imgJiudian = null;
    target.flowlayout = null;
    target.tvCommentCount = null;
    target.rvComment = null;
    target.svContent = null;
    target.btnLike = null;
    target.btnCollection = null;
    target.btnComment = null;
    target.rlBottom = null;
    target.tvComment = null;
    target.imgRight = null;
    target.btnRight = null;
    target.viewPager = null;
    target.rlVideo = null;
    target.lvImage = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
