/*
 * Binds a CountClickView's count text, plus and minus icons and their two row containers from a
 * source view, and sends clicks on both icons to the view's onClick through debouncing listeners.
 * The constructor fills the target's fields, and unbind clears them and the listeners; unbind may
 * run only once.
 */
package com.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.R;

public class CountClickView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks the binding as already cleared.
   */
  private CountClickView target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewIvPlus;

  private View viewIvMinus;

  public CountClickView_ViewBinding(CountClickView target) {
    // Uses the target itself as the root to search when its own hierarchy holds the child views.
    this(target, target);
  }

  public CountClickView_ViewBinding(final CountClickView target, View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // A required lookup throws if the id is absent, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewIvPlus = view;
    // Both icons call the same target.onClick and pass the clicked icon to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    viewIvMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llMinus = Utils.findRequiredViewAsType(source, R.id.ll_minus, "field 'llMinus'", LinearLayout.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.ll_plus, "field 'llPlus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountClickView target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.llMinus = null;
    target.llPlus = null;

    // Removing the listeners means the views no longer reference the target through the anonymous
    // classes.
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
    viewIvMinus.setOnClickListener(null);
    viewIvMinus = null;
  }
}
