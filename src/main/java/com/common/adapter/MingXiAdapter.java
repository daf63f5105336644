/*
 * Lists issue rows, each showing the issue and the shared count times the formatted price, for
 * example "3 x ¥" followed by the price when the count is 3.
 */
package com.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.R;
import com.common.bean.BedBean;
import com.common.utils.MoneyUtils;

import java.util.List;

/**
 * 期号明细的适配器
 */
public class MingXiAdapter extends BaseQuickAdapter<BedBean.PlansBean, BaseViewHolder> {
    private int number = 1;

    public MingXiAdapter(int layoutResId, @Nullable List<BedBean.PlansBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BedBean.PlansBean item) {
        helper.setText(R.id.tv_time, item.getIssue());
        helper.setText(R.id.tv_money, number+" x ¥" + MoneyUtils.formatPrice(item.getPrice()));
    }
    public void setNumber(String number){
        // Integer.parseInt throws NumberFormatException on non-numeric text; on success every row
        // is redrawn with the new count.
        this.number= Integer.parseInt(number);
        notifyDataSetChanged();
    }
    public int getNumber(){
        return number;
    }
}
