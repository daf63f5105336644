/*
 * Sets the activity's view fields to the views found by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one looks each
 * required view up in the given source and casts it to the field's type. unbind drops the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DingZhiSearchActivity_ViewBinding implements Unbinder {
  private DingZhiSearchActivity target;

  public DingZhiSearchActivity_ViewBinding(DingZhiSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingZhiSearchActivity_ViewBinding(DingZhiSearchActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated class, and the quoted field name is
    // used in the error when it does not.
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", RelativeLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.rvYouji = Utils.findRequiredViewAsType(source, R.id.rv_youji, "field 'rvYouji'", RecyclerView.class);
    target.rvSys = Utils.findRequiredViewAsType(source, R.id.rv_sys, "field 'rvSys'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    DingZhiSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding the views after unbind.
    target.btnReturn = null;
    target.tvHistory = null;
    target.flowlayout = null;
    target.rlHistory = null;
    target.rvYouji = null;
    target.rvSys = null;
    target.et_search = null;
  }
}
