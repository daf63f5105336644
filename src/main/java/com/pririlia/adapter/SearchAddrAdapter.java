/*
 * Binds map-search suggestions into a list: each Tip fills one row of the adapter_search_addr
 * layout, with its name as the title and its address as the description line.
 */
package com.pririlia.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririlia.R;

import java.util.List;

public class SearchAddrAdapter extends BaseQuickAdapter<Tip,BaseViewHolder> {
    public SearchAddrAdapter(List<Tip> addrList) {
        super(R.layout.adapter_search_addr,addrList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tip item) {
        holder.setText(R.id.tv_addr,item.getName());
        holder.setText(R.id.tv_addr_des,item.getAddress());
    }
}
