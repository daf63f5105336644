/*
 * Looks up the five views of LiveHomeFragment by id in the given root and stores them in the
 * fragment's fields, then clears those fields on unbind. Each lookup fails with the quoted field
 * name if the view is missing or has the wrong type.
 */
package com.example.livemodel.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livemodel.R;
import com.youth.banner.Banner;

public class LiveHomeFragment_ViewBinding implements Unbinder {
  private LiveHomeFragment target;

  public LiveHomeFragment_ViewBinding(LiveHomeFragment target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvLiveType = Utils.findRequiredViewAsType(source, R.id.rv_live_type, "field 'rvLiveType'", RecyclerView.class);
    target.btnLive = Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btnLive'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveHomeFragment target = this.target;
    // Unbinding works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once bannerView is null, the fragment's null checks in onStart, onStop and onDestroy skip
    // the banner.
    target.bannerView = null;
    target.rvLive = null;
    target.srlRefresh = null;
    target.rvLiveType = null;
    target.btnLive = null;
  }
}
