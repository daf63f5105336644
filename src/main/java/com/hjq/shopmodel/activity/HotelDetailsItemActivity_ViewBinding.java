/*
 * Fills the view fields of a HotelDetailsItemActivity by id from a view tree and nulls them again
 * on unbind. The one-argument constructor searches the activity's whole window through its decor
 * view, so the content view must be set first, and the two-argument constructor does the work.
 * Nulling target on unbind marks the binding as used up.
 */
package com.hjq.shopmodel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.hjq.shopmodel.R;

public class HotelDetailsItemActivity_ViewBinding implements Unbinder {

    private HotelDetailsItemActivity target;

    public HotelDetailsItemActivity_ViewBinding(HotelDetailsItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotelDetailsItemActivity_ViewBinding(HotelDetailsItemActivity target, View source) {
        this.target = target;

        // Each required lookup throws an error naming the quoted field when the id is missing or
        // the view has a different class, so layout edits that drop or retype these views fail at
        // bind time.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvZc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tvZc'", TextView.class);
        target.btnZc = Utils.findRequiredViewAsType(source, R.id.btn_zc, "field 'btnZc'", RelativeLayout.class);
        target.tvSs = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tvSs'", TextView.class);
        target.btnSs = Utils.findRequiredViewAsType(source, R.id.btn_ss, "field 'btnSs'", RelativeLayout.class);
        // line is looked up without a type check; the activity uses it only as a View, through its
        // layout params and scale.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    }

    @Override
    public void unbind() {
        HotelDetailsItemActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.btnRight = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.tvZc = null;
        target.btnZc = null;
        target.tvSs = null;
        target.btnSs = null;
        target.line = null;
        target.viewpager = null;
    }
}
