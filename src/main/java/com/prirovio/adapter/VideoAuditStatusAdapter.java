/*
 * Lists submitted videos with cover, formatted duration, title and contributor name. The status
 * label's text, color and audit icon come from the contribute and audit states. LoadMoreModule
 * turns on the base adapter's load-more support.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.TimeUtils;
import com.prirovio.R;
import com.prirovio.bean.VideoAuditStatusBean;

import java.util.List;

public class VideoAuditStatusAdapter extends BaseQuickAdapter<VideoAuditStatusBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public VideoAuditStatusAdapter(int layoutResId, List<VideoAuditStatusBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoAuditStatusBean.ListBean item) {
        ImageView imgPic = helper.getView(R.id.img_pic);
        ImageLoadUtils.loadAvatar(imgPic, item.getVideoCover());
        // The duration is multiplied by 1000L in long arithmetic before TimeUtils formats it, so
        // 90 becomes 90000.
        helper.setText(R.id.tv_state, TimeUtils.generateTime(item.getVideoDuration() * 1000L));

        helper.setText(R.id.tv_title, item.getVideoTitle());
        helper.setText(R.id.tv_nickname, item.getContributeUserName());
        TextView textStatus = helper.getView(R.id.tv_status);
        ImageView imgAudit = helper.getView(R.id.img_audit);

        //0投稿中  1已发布  2已关闭
        if (item.getContributeState() == 0) {
            imgAudit.setVisibility(View.GONE);
            //0：待审核、1：审核通过、2：审核失败
            if (item.getAuditState() == 2) {
                textStatus.setText("审核失败");
            } else {
                textStatus.setText("审核中");
            }

            //审核中(投稿中)
            textStatus.setTextColor(getContext().getResources().getColor(R.color.color_f92840));
        } else if (item.getContributeState() == 1) {
            // Selected marks a published row, and the closed branch clears it so a recycled row
            // does not keep it.
            imgAudit.setSelected(true);
            imgAudit.setVisibility(View.VISIBLE);
            textStatus.setText("已发布");
            textStatus.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else {
            imgAudit.setSelected(false);
            imgAudit.setVisibility(View.VISIBLE);
            textStatus.setText("已关闭");
            textStatus.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
    }
}
