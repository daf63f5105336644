package com.hjq.shopmodel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shopmodel.R;

import java.util.List;

/**
 * The child items of one hotel policy or facility group, one text each.
 */
public class HotelZcItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotelZcItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
