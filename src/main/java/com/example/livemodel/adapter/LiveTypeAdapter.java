/*
 * Binds category rows, each showing a LiveTypeBean's icon, loaded from its address, and its title.
 */
package com.example.livemodel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.example.livemodel.R;
import com.example.livemodel.bean.LiveTypeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 直播分类 适配器
 */
public class LiveTypeAdapter extends BaseQuickAdapter<LiveTypeBean, BaseViewHolder> {
    /**
     * The row layout must contain an ImageView with id img_icon and a text view with id tv_name,
     * which convert looks up by these ids.
     */
    public LiveTypeAdapter(int layoutResId, @Nullable List<LiveTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveTypeBean bean) {
        //加载分类图标
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.img_icon), bean.getIcon());
        holder.setText(R.id.tv_name, bean.getTitle());
    }
}
