/*
 * Binds SearchAddrActivity's three view fields by id and nulls them on unbind, implementing
 * ButterKnife's Unbinder. Calling unbind a second time throws.
 */
package com.pririlia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririlia.R;

public class SearchAddrActivity_ViewBinding implements Unbinder {
  private SearchAddrActivity target;

  @UiThread
  public SearchAddrActivity_ViewBinding(SearchAddrActivity target) {
    // Searches from the window's decor view, which holds the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddrActivity_ViewBinding(SearchAddrActivity target, View source) {
    this.target = target;

    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The id rl_addr is bound to the RecyclerView field rvAddr. A missing id or a view of another
    // class throws.
    target.rvAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rvAddr'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.etSearch = null;
    target.rvAddr = null;
  }
}
