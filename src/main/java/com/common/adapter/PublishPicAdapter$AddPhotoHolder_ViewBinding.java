/*
 * Binds the add tile holder's fields to their views and clears them again. The constructor looks
 * up btn_add and tv_name in source and casts them, failing if either is missing or has another
 * type. unbind() detaches the target, nulls both fields, and throws IllegalStateException if it
 * has already run.
 */
package com.common.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.R;

public class PublishPicAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PublishPicAdapter.AddPhotoHolder target;

  @UiThread
  public PublishPicAdapter$AddPhotoHolder_ViewBinding(PublishPicAdapter.AddPhotoHolder target,
      View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPicAdapter.AddPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.tvName = null;
  }
}
