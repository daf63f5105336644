/*
 * Binds the twelve LoginActivity views into its package-private fields and clears them again
 * later. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. Each lookup goes through findRequiredViewAsType, which fails at
 * bind time if an id is absent or the view has another type, and the message names the field.
 * unbind may run only once: it drops the stored target first, so a second call throws
 * IllegalStateException, and then nulls every field so the activity stops holding its views.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so the search covers the full layout set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnForgetPwd = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd, "field 'btnForgetPwd'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.btnYoukeLogin = Utils.findRequiredViewAsType(source, R.id.btn_youke_login, "field 'btnYoukeLogin'", TextView.class);
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    target.btnXieyi = Utils.findRequiredViewAsType(source, R.id.btn_xieyi, "field 'btnXieyi'", TextView.class);
    target.btnYingsi = Utils.findRequiredViewAsType(source, R.id.btn_yingsi, "field 'btnYingsi'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", RelativeLayout.class);
    target.btnSel = Utils.findRequiredViewAsType(source, R.id.btn_sel, "field 'btnSel'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The stored target doubles as the bound flag, and clearing it marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnForgetPwd = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.btnYoukeLogin = null;
    target.imgQq = null;
    target.imgWx = null;
    target.btnXieyi = null;
    target.btnYingsi = null;
    target.btnReturn = null;
    target.btnSel = null;
  }
}
