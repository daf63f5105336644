/*
 * Binds each DingZhiBean entry to a row showing its first cover picture and its title, with paging
 * support from LoadMoreModule.
 */
package com.cysatra.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.cysatra.R;
import com.cysatra.model.DingZhiBean;

import java.util.List;

public class DingZhiPingTaiAdapter extends BaseQuickAdapter<DingZhiBean.ListBean, BaseViewHolder> implements LoadMoreModule{

    public DingZhiPingTaiAdapter(int layoutResId, @Nullable List<DingZhiBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DingZhiBean.ListBean bean) {
        // split drops trailing empty strings, so a cover of "," gives an empty array. In that case
        // an empty URL goes to the loader instead of indexing past the end.
        String[] arr = bean.getCoverPicture().split(",");
        ImageLoadUtils.loadImage(holder.getView(R.id.img_pic), arr.length > 0 ? arr[0] : "");
        holder.setText(R.id.tv_title, bean.getTitle());
    }
}
