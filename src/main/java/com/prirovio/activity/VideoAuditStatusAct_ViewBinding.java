/*
 * Connects VideoAuditStatusAct's tab buttons, indicator line and pager to the views with matching
 * ids, implementing ButterKnife's Unbinder. unbind clears the same fields and may be called only
 * once.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ViewPagerSlide;
import com.prirovio.R;

public class VideoAuditStatusAct_ViewBinding implements Unbinder {
    private VideoAuditStatusAct target;

    @UiThread
    public VideoAuditStatusAct_ViewBinding(VideoAuditStatusAct target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoAuditStatusAct_ViewBinding(VideoAuditStatusAct target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.btnUnderReview = Utils.findRequiredViewAsType(source, R.id.btn_under_review, "field 'btnUnderReview'", TextView.class);
        target.btnPublished = Utils.findRequiredViewAsType(source, R.id.btn_published, "field 'btnPublished'", TextView.class);
        target.btnClosed = Utils.findRequiredViewAsType(source, R.id.btn_closed, "field 'btnClosed'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerSlide.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAuditStatusAct target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.btnUnderReview = null;
        target.btnPublished = null;
        target.btnClosed = null;
        target.line = null;
        target.viewPager = null;
    }
}
