/*
 * ButterKnife binding for RealNameActivity. The constructors find the seven views the activity
 * uses by id under a root view and assign them to its fields, and unbind nulls those fields so the
 * activity stops referencing the views. The single-argument form binds against the activity's
 * window decor view.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovio.R;

public class RealNameActivity_ViewBinding implements Unbinder {
    private RealNameActivity target;

    public RealNameActivity_ViewBinding(RealNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
        this.target = target;

        // Each lookup casts to the field's type. If an id is absent from the layout, the call
        // throws and names the field in its message.
        target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.imgZheng = Utils.findRequiredViewAsType(source, R.id.img_zheng, "field 'imgZheng'", ImageView.class);
        target.imgFan = Utils.findRequiredViewAsType(source, R.id.img_fan, "field 'imgFan'", ImageView.class);
    }

    @Override
    public void unbind() {
        RealNameActivity target = this.target;
        // target doubles as the bound flag. It is cleared first, so a repeated unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRealname = null;
        target.etIdcard = null;
        target.btnSubmit = null;
        target.tvTitle = null;
        target.btnBack = null;
        target.imgZheng = null;
        target.imgFan = null;
    }
}
