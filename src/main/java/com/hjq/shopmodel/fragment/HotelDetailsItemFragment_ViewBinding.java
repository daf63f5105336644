/*
 * Binds the fragment's rvList from the inflated view by id and clears it on unbind. The target is
 * nulled on the first unbind, so a second call throws.
 */
package com.hjq.shopmodel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shopmodel.R;

public class HotelDetailsItemFragment_ViewBinding implements Unbinder {
    private HotelDetailsItemFragment target;

    public HotelDetailsItemFragment_ViewBinding(HotelDetailsItemFragment target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails at bind time if the layout has no rv_list of this
        // type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotelDetailsItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
