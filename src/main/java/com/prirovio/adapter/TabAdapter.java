/*
 * Renders each TabBean as a row with its name, an icon loaded through ImageLoadUtils, and a count
 * badge that is shown only when number is positive.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.prirovio.R;
import com.prirovio.bean.TabBean;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public TabAdapter(int layoutResId, @Nullable List<TabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        helper.setText(R.id.tv_name,item.name);
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.iv_icon),item.icon);
        // Visibility is set in both branches so a recycled row never keeps the badge of a previous
        // item; zero or negative counts hide it.
        if (item.number>0){
            helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number,String.valueOf(item.number));
        }else {
            helper.getView(R.id.tv_number).setVisibility(View.GONE);
        }
    }
}
