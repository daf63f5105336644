/*
 * Binds each user entry to a row with avatar, nickname, signature and a follow button whose label
 * and selected state track the entry's attention flag.
 */
package com.prirovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.UserInfoUtils;
import com.prirovio.R;
import com.prirovio.bean.FollowBean;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public FollowAdapter(int layoutResId, List<FollowBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowBean.ListBean item) {
        ImageLoadUtils.loadAvatar((ImageView) holder.getView(R.id.img_header), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getName());
        holder.setText(R.id.tv_sign, item.getSignature());
        TextView tv_follow = (TextView) holder.getView(R.id.btn_follow);
        // Both branches set the selected state and the label because rows are reused for other
        // items and must not keep a previous item's state.
        if (item.isAttention()) {
            tv_follow.setSelected(true);
            tv_follow.setText("取消关注");
        } else {
            tv_follow.setSelected(false);
            tv_follow.setText("关注");
        }
        // The button is hidden on the row whose id equals the id from UserInfoUtils.getUser(), and
        // shown on every other row.
        if (item.getId() == UserInfoUtils.getUser().getId()) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }


    }
}
