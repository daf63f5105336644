/*
 * Binds CommentBean.ListBean rows into the adapter_comment layout, and through LoadMoreModule
 * takes part in the list library's load-more support.
 */
package com.pelvatix.adapter;

import android.widget.ImageView;

import com.pelvatix.R;
import com.pelvatix.bean.CommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.TimeUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public CommentAdapter(List<CommentBean.ListBean> data) {
        super(R.layout.adapter_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ListBean item) {
        ImageLoadUtils.loadAvatar((ImageView) helper.getView(R.id.img_photo), item.getImg());
        helper.setText(R.id.tv_nickname, item.getNickname());
        // publishTime is passed through TimeUtils.getBeforeTime before display, not shown raw.
        helper.setText(R.id.tv_time, TimeUtils.getBeforeTime(item.getPublishTime()));
        helper.setText(R.id.tv_content, item.getContent());
        // Concatenating with "" makes the count a String; an int argument would select the setText
        // overload that takes a string resource id.
        helper.setText(R.id.btn_like, "" + item.getLikes());
        // Selected only when islike is exactly 1; any other value shows unselected, which also
        // clears the state on recycled rows.
        helper.findView(R.id.btn_like).setSelected(item.getIslike() == 1);
    }
}
