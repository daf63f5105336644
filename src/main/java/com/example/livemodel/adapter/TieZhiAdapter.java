/*
 * Shows sticker images in a list where each item is a drawable resource id, loaded into the row's
 * img_icon view.
 */
package com.example.livemodel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.example.livemodel.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Items are Integer drawable resource ids, passed straight to the image loader instead of
 * addresses.
 */
public class TieZhiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public TieZhiAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Integer imgRes) {
        //加载贴纸图片
        ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.img_icon), imgRes);
    }
}
