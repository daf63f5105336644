/*
 * Binds the six view fields of SearchLiveActivity to views looked up by id, and clears them again
 * on unbind.
 */
package com.example.livemodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livemodel.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchLiveActivity_ViewBinding implements Unbinder {
  private SearchLiveActivity target;

  /**
   * Looks the views up under the activity window's decor view, so the content layout must already
   * be set.
   */
  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type, and the message names the
   * field.
   */
  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Drops the activity reference first, so a second call fails with an exception instead of
    // clearing twice.
    SearchLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etSearch = null;
    target.tvHistory = null;
    target.flowlayout = null;
    target.rlHistory = null;
    target.rvLive = null;
  }
}
