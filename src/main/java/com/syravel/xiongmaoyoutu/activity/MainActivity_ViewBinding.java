/*
 * Looks up mainTab in the given root view, failing if it is absent, and nulls it on unbind; the
 * one-argument constructor uses the window's decor view.
 */
package com.syravel.xiongmaoyoutu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syravel.xiongmaoyoutu.R;
import com.syravel.xiongmaoyoutu.widget.MainTab;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainTab = Utils.findRequiredViewAsType(source, R.id.mainTab, "field 'mainTab'", MainTab.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTab = null;
  }
}
