/*
 * ButterKnife binding for RegisterActivity. The constructors find the seven input, button and
 * layout views by id under a root view and write them into the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor uses the activity's window decor view as
 * that root.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each view is looked up and cast to the field's declared type. An id missing from the
        // layout makes the call throw with the field name in the message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", RelativeLayout.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Because target is cleared before the fields, a second unbind finds it null and throws
        // rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.btnCode = null;
        target.etPwd = null;
        target.btnRegister = null;
        target.btnReturn = null;
        target.etInvitationCode = null;
    }
}
