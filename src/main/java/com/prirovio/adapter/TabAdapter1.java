/*
 * Renders each TabBean with only its name and icon loaded through ImageLoadUtils; it has no count
 * badge.
 */
package com.prirovio.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.prirovio.R;
import com.prirovio.bean.TabBean;

import java.util.List;

public class TabAdapter1 extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public TabAdapter1(int layoutResId, @Nullable List<TabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        // The layout given to the constructor must contain tv_name and iv_icon, since both are
        // looked up by id for every item.
        helper.setText(R.id.tv_name,item.name);
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.iv_icon),item.icon);
    }
}
