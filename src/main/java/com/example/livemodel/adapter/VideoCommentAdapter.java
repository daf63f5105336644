/*
 * Binds comment rows with the nickname, a relative time built from the creation time by
 * TimeUtils.getBeforeTime, the content and the avatar. Each row also has a like button whose text
 * is the like count and whose selected state shows the like flag. LoadMoreModule enables paged
 * loading of further comments.
 */
package com.example.livemodel.adapter;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.TimeUtils;
import com.example.livemodel.R;
import com.example.livemodel.bean.VideoCommentBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoCommentBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public VideoCommentAdapter(int layoutResId, @Nullable List<VideoCommentBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoCommentBean.ListBean bean) {
        //昵称
        holder.setText(R.id.tv_nickname, bean.getUserName());
        //评论时间
        holder.setText(R.id.tv_time, TimeUtils.getBeforeTime(bean.getCreateTime()));
        //评论内容
        holder.setText(R.id.tv_content, bean.getCommentContent());
        //加载头像
        ImageLoadUtils.loadAvatar((ImageView) holder.getView(R.id.img_header), bean.getUserAvatar());

        //点赞数量
        holder.setText(R.id.btn_like, bean.getLikes()+"");
        // An islike of 1 selects the button and any other value clears it; setting it on every
        // bind keeps recycled rows from showing another comment's state.
        holder.findView(R.id.btn_like).setSelected(bean.getIslike()==1?true:false);//1为已点赞

        // Writes the like flag to the error log under the tag HJQresult on each bind.
        Log.e("HJQresult","点赞："+bean.getIslike());


    }
}
