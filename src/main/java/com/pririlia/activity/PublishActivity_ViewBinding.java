/*
 * Binds PublishActivity's view fields to the views in its layout and clears them again,
 * implementing ButterKnife's Unbinder. The constructor looks up fourteen views by resource id and
 * assigns each to the matching field on the activity. unbind nulls the same fourteen fields. Every
 * lookup is required, so the binding can only be built once the activity's content layout is in
 * place. Each binding can be unbound only once.
 */
package com.pririlia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.pririlia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches from the window's decor view, which holds the whole content layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted field name goes into that error message. rvPic is bound as a plain
    // LinearLayout.
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.edCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edCount'", EditText.class);
    target.sivAddLabel = Utils.findRequiredViewAsType(source, R.id.siv_add_label, "field 'sivAddLabel'", ShowInfoView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.sivAddr = Utils.findRequiredViewAsType(source, R.id.siv_addr, "field 'sivAddr'", ShowInfoView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ECornerImageView.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", RelativeLayout.class);
    target.imgConverPic = Utils.findRequiredViewAsType(source, R.id.img_conver_pic, "field 'imgConverPic'", ECornerImageView.class);
    target.btnCoverPic = Utils.findRequiredViewAsType(source, R.id.btn_cover_pic, "field 'btnCoverPic'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity.
    this.target = null;

    target.rvPic = null;
    target.etTitle = null;
    target.edCount = null;
    target.sivAddLabel = null;
    target.flowlayout = null;
    target.sivAddr = null;
    target.btnPublish = null;
    target.btnBack = null;
    target.imgVideo = null;
    target.btnVideo = null;
    target.imgConverPic = null;
    target.btnCoverPic = null;
    target.tvSave = null;
    target.tvAdd = null;
  }
}
