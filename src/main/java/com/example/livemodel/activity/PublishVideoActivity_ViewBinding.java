/*
 * Binds the twelve annotated view fields of PublishVideoActivity to views looked up by id under a
 * root view, and clears them on unbind. Each lookup checks both presence and type, so the layout
 * must contain every id with a matching view class.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  /**
   * Uses the window's decor view as the root, so this must run after the content view has been
   * set.
   */
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Holds the target so unbind can null the same fields later.
   */
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
    this.target = target;

    target.btnSelPartition = Utils.findRequiredViewAsType(source, R.id.btn_sel_partition, "field 'btnSelPartition'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tvTitleNumber'", TextView.class);
    target.btnLable = Utils.findRequiredViewAsType(source, R.id.btn_lable, "field 'btnLable'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ECornerImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ECornerImageView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Clearing the target first makes a second unbind throw, not silently run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the binding object from keeping the activity's views alive.
    target.btnSelPartition = null;
    target.etTitle = null;
    target.tvTitleNumber = null;
    target.btnLable = null;
    target.flowLayout = null;
    target.etContent = null;
    target.tvContentNumber = null;
    target.btnPublish = null;
    target.btnBack = null;
    target.imgVideo = null;
    target.imgCover = null;
    target.flowlayout = null;
  }
}
