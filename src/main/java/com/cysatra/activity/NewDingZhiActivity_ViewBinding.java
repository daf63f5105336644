/*
 * Connects NewDingZhiActivity's view fields to views found by id under a root view, and clears
 * them again on unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has
 * another type, and names the field in its message.
 */
package com.cysatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class NewDingZhiActivity_ViewBinding implements Unbinder {
  private NewDingZhiActivity target;

  @UiThread
  public NewDingZhiActivity_ViewBinding(NewDingZhiActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDingZhiActivity_ViewBinding(NewDingZhiActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDingZhiActivity target = this.target;
    // Unbinding a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.btnBack = null;
    target.btnPublish = null;
    target.rvPic = null;
    target.etTitle = null;
    target.etContent = null;
    target.rvGoods = null;
    target.scrollView = null;
  }
}
