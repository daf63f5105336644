/*
 * Binds the photo holder's image and delete button from the row view by id, and fails if either is
 * missing or has another type. unbind() detaches the target and clears both fields; a second call
 * throws IllegalStateException because the target is already null.
 */
package com.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.R;
import com.common.widget.ECornerImageView;

public class PublishPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublishPicAdapter.ViewHolder target;

  @UiThread
  public PublishPicAdapter$ViewHolder_ViewBinding(PublishPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
