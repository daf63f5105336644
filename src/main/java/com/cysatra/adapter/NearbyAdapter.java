/*
 * Shows nearby places in the same row layout as related travel diaries, using the place name as
 * the title and the first cover picture as the image.
 */
package com.cysatra.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.cysatra.R;
import com.cysatra.model.AttractionsDetailsBean;

import java.util.List;

public class NearbyAdapter extends BaseQuickAdapter<AttractionsDetailsBean.NearbyBean, BaseViewHolder> {
    public NearbyAdapter(List<AttractionsDetailsBean.NearbyBean> data) {
        // Reuses adapter_xiangguan_youji, so that layout needs the img_pic and tv_title ids for
        // both this adapter and AttractionsDetailsAdapter.
        super(R.layout.adapter_xiangguan_youji, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttractionsDetailsBean.NearbyBean item) {
        // Only the first comma-separated cover is shown. An empty coverPic clears the recycled
        // image.
        if(!TextUtils.isEmpty(item.getCoverPic())){
            String[] arr = item.getCoverPic().split(",");
            ImageLoadUtils.loadImage(helper.getView(R.id.img_pic), arr[0]);

        }else{
            helper.setImageDrawable(R.id.img_pic, null);
        }

        helper.setText(R.id.tv_title, item.getName());
    }
}
