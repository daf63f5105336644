/*
 * Binds DingZhiFragment's four view fields from its inflated layout and clears them on unbind,
 * following the ButterKnife Unbinder contract.
 */
package com.cysatra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatra.R;

public class DingZhiFragment_ViewBinding implements Unbinder {
    private DingZhiFragment target;

    public DingZhiFragment_ViewBinding(DingZhiFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // mismatch fails at bind time.
        target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", ImageView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", RelativeLayout.class);
        target.rvYouji = Utils.findRequiredViewAsType(source, R.id.rv_youji, "field 'rvYouji'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DingZhiFragment target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind is detected by the check above.
        this.target = null;

        target.btnRelease = null;
        target.btnSearch = null;
        target.rvYouji = null;
        target.srlRefresh = null;
    }
}
