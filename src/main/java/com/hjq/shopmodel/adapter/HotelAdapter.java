/*
 * Binds one hotel list row: the first cover picture, the signature as title, a formatted price, a
 * whole-number rating, a shortened comment count and the hotel name. It implements LoadMoreModule
 * so the list can page in more hotels.
 */
package com.hjq.shopmodel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.common.utils.StrUtils;
import com.common.widget.ECornerImageView;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.bean.HotelListBean;

import java.util.List;

public class HotelAdapter extends BaseQuickAdapter<HotelListBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HotelAdapter(int layoutResId, List<HotelListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListBean.ListBean item) {

        ECornerImageView iv = helper.getView(R.id.img_pic);
        iv.setCorner(true, false, true, false);
        // getCoverPic holds comma-separated URLs, and only the first one is loaded.
        ImageLoadUtils.loadImage(iv, item.getCoverPic().split(",")[0]);
        helper.setText(R.id.tv_title, item.getSignature());
        helper.setText(R.id.tv_price, MoneyUtils.formatPrice(item.getPrice()));
        // score is on a 0-100 scale; shown as a whole number out of 5, at least 1
        int score = item.getScore() / 20;
        // Example: a score of 90 gives 90 / 20 = 4 and shows "4.0"; a score of 15 gives 0 and is
        // raised to "1.0".
        helper.setText(R.id.tv_fen, score < 1 ? "1.0" : score + ".0");
        helper.setText(R.id.tv_comment_number, StrUtils.setChangeNumber(item.getCommentNumber()));
        helper.setText(R.id.tv_lable, item.getHotelName());


    }


}
