/*
 * Fills each related travel diary row with a picture and the diary title. BaseQuickAdapter calls
 * convert once for each bound row, and every branch either sets or clears the picture, so a
 * recycled row never keeps the previous diary's image.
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

/**
 * 景点详情里面的相关游记
 */
public class AttractionsDetailsAdapter extends BaseQuickAdapter<AttractionsDetailsBean.TravelDiariesBean, BaseViewHolder> {


    public AttractionsDetailsAdapter(List<AttractionsDetailsBean.TravelDiariesBean> data) {
        super(R.layout.adapter_xiangguan_youji, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttractionsDetailsBean.TravelDiariesBean item) {
        // A non-empty video cover takes priority, so a diary that has both a video cover and Img
        // shows the video cover.
        if(!TextUtils.isEmpty(item.getVideoCover())){
            ImageLoadUtils.loadImage(helper.getView(R.id.img_pic),item.getVideoCover());
        }else{
            if(!TextUtils.isEmpty(item.getImg())){
                // Img holds comma-separated URLs and only the first is shown. With neither field
                // set, the picture is cleared.
                String[] arr = item.getImg().split(",");
                ImageLoadUtils.loadImage(helper.getView(R.id.img_pic), arr[0]);
            }else{
                helper.setImageDrawable(R.id.img_pic, null);
            }

        }

        helper.setText(R.id.tv_title, item.getTitle());

    }

}
