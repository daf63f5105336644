/*
 * Shows label choices as a list, one row per LableBean from the adapter_search_lable layout, with
 * the label name as the row text.
 */
package com.pririlia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.bean.LableBean;
import com.pririlia.R;

import java.util.List;

public class SearchLableAdapter extends BaseQuickAdapter<LableBean,BaseViewHolder> {
    public SearchLableAdapter(List<LableBean> lableList) {
        super(R.layout.adapter_search_lable,lableList);
    }

    @Override
    protected void convert(BaseViewHolder holder, LableBean lableBean) {
        holder.setText(R.id.tv_lable,lableBean.getName());
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // label's highlight and always follows this bean's isSel flag.
        holder.getView(R.id.tv_lable).setSelected(lableBean.isSel());
    }
}
