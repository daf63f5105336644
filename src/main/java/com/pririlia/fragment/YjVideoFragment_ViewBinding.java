/*
 * Looks up player_view in the inflated layout as a PlayerView and stores it in
 * YjVideoFragment.playerView, throwing if it is absent; unbind nulls the field and rejects a
 * second call.
 */
package com.pririlia.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.widght.PlayerView;
import com.pririlia.R;

public class YjVideoFragment_ViewBinding implements Unbinder {
  private YjVideoFragment target;

  public YjVideoFragment_ViewBinding(YjVideoFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    YjVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
