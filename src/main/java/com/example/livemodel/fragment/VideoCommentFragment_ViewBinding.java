/*
 * Looks up the comment RecyclerView by id in the given root, stores it in the fragment, and clears
 * it on unbind.
 */
package com.example.livemodel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livemodel.R;

public class VideoCommentFragment_ViewBinding implements Unbinder {
  private VideoCommentFragment target;

  public VideoCommentFragment_ViewBinding(VideoCommentFragment target, View source) {
    this.target = target;

    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCommentFragment target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
  }
}
