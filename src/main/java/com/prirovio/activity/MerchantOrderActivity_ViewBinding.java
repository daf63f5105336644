/*
 * ButterKnife view binding for MerchantOrderActivity. The constructors look up four views by id
 * under a root view and store them in the activity's fields, and unbind clears those fields again.
 * The one-argument constructor uses the activity's window decor view as the root.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.prirovio.R;

public class MerchantOrderActivity_ViewBinding implements Unbinder {
    private MerchantOrderActivity target;

    public MerchantOrderActivity_ViewBinding(MerchantOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantOrderActivity_ViewBinding(MerchantOrderActivity target, View source) {
        this.target = target;

        // line stays a plain View, while the other three are cast to their declared types. A
        // lookup whose id is missing from the layout throws.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MerchantOrderActivity target = this.target;
        // unbind may run only once, because a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.viewpager = null;
        target.scrollView = null;
        target.llTitle = null;
    }
}
