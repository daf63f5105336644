/*
 * Binds each AMap input Tip from an address search to a row showing its name and its address.
 */
package com.hjq.shopmodel.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shopmodel.R;

import java.util.List;

public class SearchAddrPopAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public SearchAddrPopAdapter(int layoutResId, List<Tip> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_addr, item.getName());
        helper.setText(R.id.tv_des, item.getAddress());
    }
}
