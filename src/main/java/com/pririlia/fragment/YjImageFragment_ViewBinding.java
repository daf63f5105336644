/*
 * Connects YjImageFragment's imgView field to the img_view view of the inflated layout, failing if
 * that view is missing, and unbind clears the field again.
 */
package com.pririlia.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririlia.R;

public class YjImageFragment_ViewBinding implements Unbinder {
  private YjImageFragment target;

  public YjImageFragment_ViewBinding(YjImageFragment target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    YjImageFragment target = this.target;
    // The target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
  }
}
