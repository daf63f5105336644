/*
 * Binds each item to a row showing its first cover picture, its title and its content, and
 * supports load-more paging.
 */
package com.prirovio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.prirovio.R;
import com.prirovio.bean.DzManagerBean;

import java.util.List;

public class DzManagerAdapter extends BaseQuickAdapter<DzManagerBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public DzManagerAdapter(List<DzManagerBean.ListBean> data) {
        super(R.layout.adapter_dz_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DzManagerBean.ListBean item) {
        // coverPicture holds comma-separated entries, and only the first is shown; e.g.
        // "a.jpg,b.jpg" gives "a.jpg". A value made only of commas splits to an empty array, so an
        // empty string is passed instead.
        String[] split = item.coverPicture.split(",");
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.img_pic), split.length > 0 ? split[0] : "");
        holder.setText(R.id.tv_name, item.title);
        holder.setText(R.id.tv_content, item.content);
    }


}
