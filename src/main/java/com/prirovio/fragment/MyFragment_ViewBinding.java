/*
 * Connects MyFragment's view fields to the views inside a given root view and later disconnects
 * them. The constructor looks up each id in source and writes the match straight into the
 * fragment's package-visible fields, so the fragment can use them as soon as construction returns.
 * Utils.findRequiredViewAsType checks that the view exists and has the expected class, and
 * otherwise fails with an exception that names the field. unbind reverses every assignment and may
 * run only once per binding instance, because it clears the stored target.
 */
package com.prirovio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.prirovio.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MyFragment target;

  /**
   * source is the root that every id is searched in, normally the inflated layout of the fragment.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids stops construction at that
    // line, leaving the earlier fields assigned and the later ones unset.
    target.btnNotify = Utils.findRequiredViewAsType(source, R.id.btn_notify, "field 'btnNotify'", ImageView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ECornerImageView.class);
    target.tvYouke = Utils.findRequiredViewAsType(source, R.id.tv_youke, "field 'tvYouke'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.btnUserinfo = Utils.findRequiredViewAsType(source, R.id.btn_userinfo, "field 'btnUserinfo'", RelativeLayout.class);
    target.btnFans = Utils.findRequiredViewAsType(source, R.id.btn_fans, "field 'btnFans'", RelativeLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.btnIntegral = Utils.findRequiredViewAsType(source, R.id.btn_integral, "field 'btnIntegral'", TextView.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    // vCreate, vOrder, line2 and view2 use findRequiredView, so they are checked only for presence
    // and kept as plain View with no cast.
    target.vCreate = Utils.findRequiredView(source, R.id.v_create, "field 'vCreate'");
    target.btnVideoConribute = Utils.findRequiredViewAsType(source, R.id.btn_video_conribute, "field 'btnVideoConribute'", TextView.class);
    target.btnBecomAnchor = Utils.findRequiredViewAsType(source, R.id.btn_becom_anchor, "field 'btnBecomAnchor'", TextView.class);
    target.btnLiveManage = Utils.findRequiredViewAsType(source, R.id.btn_live_manage, "field 'btnLiveManage'", TextView.class);
    target.btnLiveService = Utils.findRequiredViewAsType(source, R.id.btn_live_service, "field 'btnLiveService'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.vOrder = Utils.findRequiredView(source, R.id.v_order, "field 'vOrder'");
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.btnQianBao = Utils.findRequiredViewAsType(source, R.id.btn_qianbao, "field 'btnQianBao'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'tvFollowNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // Every field set in the constructor goes back to null, so the fragment stops referencing the
    // views of the discarded layout, and using one afterwards gives a NullPointerException.
    target.btnNotify = null;
    target.imgPhoto = null;
    target.tvYouke = null;
    target.tvNickname = null;
    target.imgVip = null;
    target.llNickname = null;
    target.tvSign = null;
    target.imgMore = null;
    target.btnUserinfo = null;
    target.btnFans = null;
    target.btnFollow = null;
    target.btnIntegral = null;
    target.btnCollection = null;
    target.tvCreate = null;
    target.vCreate = null;
    target.btnVideoConribute = null;
    target.btnBecomAnchor = null;
    target.btnLiveManage = null;
    target.btnLiveService = null;
    target.tvOrder = null;
    target.vOrder = null;
    target.rvOrder = null;
    target.tvMore = null;
    target.line2 = null;
    target.rvMore = null;
    target.btnQianBao = null;
    target.view2 = null;
    target.tvFollowNumber = null;
  }
}
