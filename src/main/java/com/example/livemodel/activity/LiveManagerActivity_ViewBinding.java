/*
 * Fills the view fields of LiveManagerActivity from a root view by looking up each resource id,
 * and sets all of them back to null on unbind. The one-argument constructor searches the activity
 * window's decor view. Each lookup fails at bind time when the id is missing or the view has
 * another type, so the layout and these ids and types must match. The fields must be reachable
 * from this package for the assignments to compile.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.widght.CameraPreviewFrameView;

public class LiveManagerActivity_ViewBinding implements Unbinder {
  private LiveManagerActivity target;

  public LiveManagerActivity_ViewBinding(LiveManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is required, so binding stops at the first one that is missing; the fields listed
   * after it are left unset.
   */
  public LiveManagerActivity_ViewBinding(LiveManagerActivity target, View source) {
    this.target = target;

    // The preview must be a CameraPreviewFrameView, and the lookup checks this type rather than
    // the plain View type.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", CameraPreviewFrameView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    // btnFengmian is looked up as an ECornerImageView, not as an ImageButton like the other
    // buttons.
    target.btnFengmian = Utils.findRequiredViewAsType(source, R.id.btn_fengmian, "field 'btnFengmian'", ECornerImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.btnMeiyan = Utils.findRequiredViewAsType(source, R.id.btn_meiyan, "field 'btnMeiyan'", ImageButton.class);
    target.btnTiezhi = Utils.findRequiredViewAsType(source, R.id.btn_tiezhi, "field 'btnTiezhi'", ImageButton.class);
    target.btnJingyin = Utils.findRequiredViewAsType(source, R.id.btn_jingyin, "field 'btnJingyin'", ImageButton.class);
    target.btnYingcang = Utils.findRequiredViewAsType(source, R.id.btn_yingcang, "field 'btnYingcang'", ImageButton.class);
    target.btnFanzhuan = Utils.findRequiredViewAsType(source, R.id.btn_fanzhuan, "field 'btnFanzhuan'", ImageButton.class);
    target.btnStartPlay = Utils.findRequiredViewAsType(source, R.id.btn_start_play, "field 'btnStartPlay'", ImageButton.class);
    target.rlMeiyan = Utils.findRequiredViewAsType(source, R.id.rl_meiyan, "field 'rlMeiyan'", RelativeLayout.class);
    target.rlTiezhi = Utils.findRequiredViewAsType(source, R.id.rl_tiezhi, "field 'rlTiezhi'", RelativeLayout.class);
    target.rlJingyin = Utils.findRequiredViewAsType(source, R.id.rl_jingyin, "field 'rlJingyin'", RelativeLayout.class);
    target.rlYingcang = Utils.findRequiredViewAsType(source, R.id.rl_yingcang, "field 'rlYingcang'", RelativeLayout.class);
    target.rlFanzhuan = Utils.findRequiredViewAsType(source, R.id.rl_fanzhuan, "field 'rlFanzhuan'", RelativeLayout.class);
    // The field rlTilte and the id rl_tilte are spelled this way in both places, so renaming one
    // means renaming the other.
    target.rlTilte = Utils.findRequiredViewAsType(source, R.id.rl_tilte, "field 'rlTilte'", RelativeLayout.class);
    target.llAddPic = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    // This field is bound to the id content rather than to an id of the form rl_ like its
    // neighbours.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'rlContent'", RelativeLayout.class);
    target.tvLining = Utils.findRequiredViewAsType(source, R.id.tv_lining, "field 'tvLining'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared first, so a second unbind throws instead of
    // clearing the fields twice.
    LiveManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraPreview = null;
    target.btnBack = null;
    target.btnFengmian = null;
    target.etTitle = null;
    target.btnMeiyan = null;
    target.btnTiezhi = null;
    target.btnJingyin = null;
    target.btnYingcang = null;
    target.btnFanzhuan = null;
    target.btnStartPlay = null;
    target.rlMeiyan = null;
    target.rlTiezhi = null;
    target.rlJingyin = null;
    target.rlYingcang = null;
    target.rlFanzhuan = null;
    target.rlTilte = null;
    target.llAddPic = null;
    target.btnClose = null;
    target.rlContent = null;
    target.tvLining = null;
  }
}
