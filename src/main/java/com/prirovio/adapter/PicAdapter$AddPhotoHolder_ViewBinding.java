/*
 * Binds the add-photo holder's btnAdd field to the btn_add view inside the item view and clears it
 * again on unbind. A second unbind throws, because the target is nulled first.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class PicAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PicAdapter.AddPhotoHolder target;

  public PicAdapter$AddPhotoHolder_ViewBinding(PicAdapter.AddPhotoHolder target, View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PicAdapter.AddPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
  }
}
