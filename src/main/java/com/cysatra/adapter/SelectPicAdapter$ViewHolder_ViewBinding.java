/*
 * Connects SelectPicAdapter.ViewHolder's fields to the image and delete button in its row, and
 * clears them again on unbind.
 */
package com.cysatra.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.cysatra.R;

public class SelectPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPicAdapter.ViewHolder target;

  @UiThread
  public SelectPicAdapter$ViewHolder_ViewBinding(SelectPicAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type, and names the
    // field in the message.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPicAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
