/*
 * Lists videos with cover, formatted duration, title, contributor and a two-way status, using the
 * fixed adapter_video_manager layout. Contribute state 1 shows as published, and every other state
 * shows as closed. LoadMoreModule turns on the base adapter's load-more support.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.bean.VideoBean;
import com.common.utils.ImageLoadUtils;
import com.common.utils.TimeUtils;
import com.prirovio.R;

import java.util.List;

public class VideoManagerAdapter extends BaseQuickAdapter<VideoBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public VideoManagerAdapter(List<VideoBean.ListBean> data) {
        super(R.layout.adapter_video_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.ListBean item) {
        ImageView imgPic = helper.getView(R.id.img_pic);
        ImageLoadUtils.loadAvatar(imgPic,item.getVideoCover());
        // The duration times 1000 is handed to TimeUtils.generateTime, so 45 becomes 45000 before
        // formatting.
        helper.setText(R.id.tv_state, TimeUtils.generateTime(item.getVideoDuration()*1000));

        helper.setText(R.id.tv_title,item.getVideoTitle());
        helper.setText(R.id.tv_nickname,item.getContributeUserName());
        TextView textStatus = helper.getView(R.id.tv_status);
        ImageView imgAudit = helper.getView(R.id.img_audit);
        //0投稿中  1已发布  2已关闭
        if (item.getContributeState()==1){
            imgAudit.setSelected(true);
            imgAudit.setVisibility(View.VISIBLE);
            textStatus.setText("已发布");
        }else{
            imgAudit.setSelected(false);
            imgAudit.setVisibility(View.VISIBLE);
            textStatus.setText("已关闭");
        }

    }
}
