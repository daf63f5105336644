/*
 * Binds video list rows from VideoBean.ListBean, showing cover, author name, title, play count,
 * comment count and column label. Both counts are formatted through StrUtils.setChangeNumber.
 * LoadMoreModule lets the base adapter page in more items.
 */
package com.example.livemodel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.bean.VideoBean;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoBean.ListBean, BaseViewHolder> implements LoadMoreModule{
    /**
     * The row layout must include img_pic as an ECornerImageView plus tv_title, tv_content,
     * tv_play_number, tv_comment_number and tv_lable, which convert looks up.
     */
    public VideoAdapter(int layoutResId, @Nullable List<VideoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoBean.ListBean bean) {
        //加载图片
        ImageLoadUtils.loadImage((ECornerImageView) holder.getView(R.id.img_pic), bean.getVideoCover());
        //作者名称
        holder.setText(R.id.tv_title, bean.getContributeUserName());
        //视频描述
        holder.setText(R.id.tv_content, bean.getVideoTitle());
        //观看人数
        holder.setText(R.id.tv_play_number, StrUtils.setChangeNumber(bean.getVideoViews()));
        //评论数量
        holder.setText(R.id.tv_comment_number, StrUtils.setChangeNumber(bean.getVideoComments()));
        //标签
        holder.setText(R.id.tv_lable, bean.getColumnName());
    }
}
