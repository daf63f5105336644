/*
 * Connects the profile screen's views to the fields of a WebpageActivity and later releases them.
 * The constructor finds each layout id under a root view and stores the typed view in the matching
 * field. unbind nulls those same fields and drops the activity. The activity's click setup and
 * list code read these fields, so the constructor must finish before that code runs. The object
 * holds the activity only between construction and a single unbind.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.example.livemodel.R;

public class WebpageActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks bindings that unbind has already released.
   */
  private WebpageActivity target;

  public WebpageActivity_ViewBinding(WebpageActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public WebpageActivity_ViewBinding(WebpageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, with the quoted field
    // name in the message.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ECornerImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.btnEditData = Utils.findRequiredViewAsType(source, R.id.btn_edit_data, "field 'btnEditData'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'tvWorksNum'", TextView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.btnZan = Utils.findRequiredViewAsType(source, R.id.btn_zan, "field 'btnZan'", LinearLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", LinearLayout.class);
    target.btnFans = Utils.findRequiredViewAsType(source, R.id.btn_fans, "field 'btnFans'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebpageActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.imgHeader = null;
    target.tvNickname = null;
    target.btnEditData = null;
    target.tvSign = null;
    target.tvZanNum = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.btnBack = null;
    target.tvWorksNum = null;
    target.rvVideo = null;
    target.btnZan = null;
    target.btnFollow = null;
    target.btnFans = null;
  }
}
