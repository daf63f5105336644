/*
 * Binds the photo holder's imgPic and btnDel fields to the img_pic and btn_del views of an item
 * view, and nulls both on unbind.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.prirovio.R;

public class PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicAdapter.ViewHolder target;

  public PicAdapter$ViewHolder_ViewBinding(PicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so any later unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
