/*
 * Connects SelectPicAdapter.AddPhotoHolder's fields to the add button and name label in its row,
 * and clears them again on unbind.
 */
package com.cysatra.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class SelectPicAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private SelectPicAdapter.AddPhotoHolder target;

  @UiThread
  public SelectPicAdapter$AddPhotoHolder_ViewBinding(SelectPicAdapter.AddPhotoHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type, and names the
    // field in the message.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPicAdapter.AddPhotoHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.tvName = null;
  }
}
