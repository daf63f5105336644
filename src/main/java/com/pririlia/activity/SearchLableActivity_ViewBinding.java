/*
 * Binds the five views SearchLableActivity uses, looking each up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it must run after the content view is set. Utils.findRequiredViewAsType fails with an
 * error naming the field if a view is absent or of another class. unbind may be called once; a
 * second call throws.
 */
package com.pririlia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririlia.R;

public class SearchLableActivity_ViewBinding implements Unbinder {
  private SearchLableActivity target;

  public SearchLableActivity_ViewBinding(SearchLableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLableActivity_ViewBinding(SearchLableActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvLable = Utils.findRequiredViewAsType(source, R.id.rl_lable, "field 'rvLable'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rvLable = null;
    target.tvRight = null;
  }
}
