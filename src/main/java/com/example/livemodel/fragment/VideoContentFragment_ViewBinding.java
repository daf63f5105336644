/*
 * Connects VideoContentFragment's annotated view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each id in source and casts it to the field's
 * type. unbind clears every field and the stored target so the fragment no longer holds the views.
 */
package com.example.livemodel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VideoContentFragment_ViewBinding implements Unbinder {
  private VideoContentFragment target;

  /**
   * Each lookup requires the view to exist and to have the given type. The quoted field name is
   * used in the error when it does not.
   */
  public VideoContentFragment_ViewBinding(VideoContentFragment target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ECornerImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayNumber = Utils.findRequiredViewAsType(source, R.id.tv_play_number, "field 'tvPlayNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoContentFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch any of these views.
    target.imgPhoto = null;
    target.tvNickname = null;
    target.tvSign = null;
    target.btnFollow = null;
    target.tvTitle = null;
    target.tvPlayNumber = null;
    target.tvTime = null;
    target.flowlayout = null;
    target.tvContent = null;
    target.rvRecommend = null;
    target.imgUp = null;
  }
}
