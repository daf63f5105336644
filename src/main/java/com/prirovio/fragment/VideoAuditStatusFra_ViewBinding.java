/*
 * Fills the list and refresh fields of VideoAuditStatusFra from a root view, and clears them again
 * in unbind.
 */
package com.prirovio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class VideoAuditStatusFra_ViewBinding implements Unbinder {
  private VideoAuditStatusFra target;

  public VideoAuditStatusFra_ViewBinding(VideoAuditStatusFra target, View source) {
    this.target = target;

    // Both ids are required and type-checked, so a layout that is missing either one, or holds
    // another view class, fails here.
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoAuditStatusFra target = this.target;
    // Only one unbind per instance is allowed; a second call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
    target.srlRefresh = null;
  }
}
