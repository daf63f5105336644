/*
 * Assigns the nickname field, counter, back button and save button of EditNameActivity by id from
 * a view tree, and sets them to null on unbind. The one-argument constructor searches the window's
 * decor view, so the content view must be set first. A missing id or a view of another type makes
 * the lookup fail. A second unbind throws IllegalStateException.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.tvNumber = null;
    target.btnBack = null;
    target.tvRight = null;
  }
}
