/*
 * Binds live-stream list rows, where each ListBean supplies a cover picture, a title, a viewer
 * count and a status that toggles a label. Counts are formatted through StrUtils.setChangeNumber.
 * Implementing LoadMoreModule lets the base adapter attach paged load-more to this list.
 */
package com.example.livemodel.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.bean.LiveHomeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 直播列表 适配器
 */
public class LiveHomeAdapter extends BaseQuickAdapter<LiveHomeBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The row layout must contain img_pic as an ECornerImageView plus tv_is_live, tv_title and
     * tv_number, since convert casts and looks up those ids.
     */
    public LiveHomeAdapter(int layoutResId, @Nullable List<LiveHomeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveHomeBean.ListBean bean) {
        //加载图片
        ImageLoadUtils.loadImage((ECornerImageView) holder.getView(R.id.img_pic), bean.getCoverPic());
        //根据直播状态显示或隐藏标签
        if (bean.getStatus() == 1) {
            // Status 1 hides the tv_is_live label, and every other status value shows it; both
            // branches set visibility so a recycled row never keeps its old label state.
            holder.getView(R.id.tv_is_live).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_is_live).setVisibility(View.VISIBLE);
        }
        //直播描述
        holder.setText(R.id.tv_title, bean.getTitle());
        //观看人数
        holder.setText(R.id.tv_number, StrUtils.setChangeNumber(bean.getPeoples()));
    }
}
