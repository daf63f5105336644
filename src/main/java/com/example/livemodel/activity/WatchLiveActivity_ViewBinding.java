/*
 * Connects the views of the live-watching screen to the fields of a WatchLiveActivity, and later
 * releases them. The constructor looks up each layout id under a root view and assigns the typed
 * result to the matching activity field. unbind nulls those same fields and drops the activity.
 * The object holds the activity only between these two calls, and unbind succeeds only once.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class WatchLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private WatchLiveActivity target;

  public WatchLiveActivity_ViewBinding(WatchLiveActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WatchLiveActivity_ViewBinding(WatchLiveActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PLVideoTextureView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ECornerImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.btnSafa = Utils.findRequiredViewAsType(source, R.id.btn_safa, "field 'btnSafa'", ImageView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.btnUser = Utils.findRequiredViewAsType(source, R.id.btn_user, "field 'btnUser'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvWatchNumber = Utils.findRequiredViewAsType(source, R.id.tv_watch_number, "field 'tvWatchNumber'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    target.llNoLive = Utils.findRequiredViewAsType(source, R.id.ll_no_live, "field 'llNoLive'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.rlWatch = Utils.findRequiredViewAsType(source, R.id.rl_watch, "field 'rlWatch'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnLoading = Utils.findRequiredViewAsType(source, R.id.btn_loading, "field 'btnLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchLiveActivity target = this.target;
    // A second unbind call reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity once
    // unbind returns.
    this.target = null;

    target.videoView = null;
    target.imgPhoto = null;
    target.tvNickname = null;
    target.tvSign = null;
    target.btnFollow = null;
    target.btnSafa = null;
    target.rvUser = null;
    target.btnUser = null;
    target.llTitle = null;
    target.tvWatchNumber = null;
    target.tvId = null;
    target.btnClose = null;
    target.llNoLive = null;
    target.btnBack = null;
    target.rlWatch = null;
    target.tvEmpty = null;
    target.btnLoading = null;
  }
}
