/*
 * Connects VideoDetActivity's view fields to views in its layout and disconnects them again. The
 * constructors find each id under a root view and cast it to the field's type. unbind sets every
 * field to null, so the activity stops holding its views.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.PlayerView;
import com.common.widget.ViewPagerSlide;
import com.example.livemodel.R;

public class VideoDetActivity_ViewBinding implements Unbinder {
  private VideoDetActivity target;

  /**
   * With a single argument, the window's decor view is the root, so the whole window is searched.
   */
  public VideoDetActivity_ViewBinding(VideoDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetActivity_ViewBinding(VideoDetActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing, ButterKnife throws, and the quoted field
    // description names the failing field.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'playerView'", PlayerView.class);
    target.tabVideo = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'tabVideo'", TextView.class);
    target.tabComment = Utils.findRequiredViewAsType(source, R.id.tab_comment, "field 'tabComment'", TextView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerSlide.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDetActivity target = this.target;
    // A second unbind throws, because the reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.tabVideo = null;
    target.tabComment = null;
    target.rlTab = null;
    target.viewPager = null;
    target.btnComment = null;
    target.tvZan = null;
    target.tvCollect = null;
    target.tvPlay = null;
    target.llBottom = null;
    target.line = null;
  }
}
