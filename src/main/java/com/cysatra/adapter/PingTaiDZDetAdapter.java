/*
 * Lists the goods of a platform customization detail with the entry title, goods name, description
 * and first picture. Unlike DingZhiDetAdapter, it shows no price and no stock or missing-goods
 * message.
 */
package com.cysatra.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.cysatra.R;
import com.cysatra.model.DingZhiSysDetBean;

import java.util.List;

public class PingTaiDZDetAdapter extends BaseQuickAdapter<DingZhiSysDetBean.DingZhiShopBean, BaseViewHolder> {

    public PingTaiDZDetAdapter(List<DingZhiSysDetBean.DingZhiShopBean> data) {
        super(R.layout.adapter_pingtai_dz_det, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DingZhiSysDetBean.DingZhiShopBean bean) {
        holder.setText(R.id.tv_title, bean.title);
        holder.setText(R.id.tv_name, bean.goodsName);
        holder.setText(R.id.tv_content, bean.description);
        // goodsType 4 and 8 read the picture from carousel, and the rest read it from image. Only
        // the first comma-separated URL is used, and an empty field leaves whatever image the
        // recycled view held.
        if(bean.goodsType==4||bean.goodsType==8){
            if(!TextUtils.isEmpty(bean.carousel)){
                String[] integerList = bean.carousel.split(",");
                ImageLoadUtils.loadImage(holder.getView(R.id.img_pic),integerList[0]);
            }
        }else{
            if(!TextUtils.isEmpty(bean.image)){
                String[] arr = bean.image.split(",");
                ImageLoadUtils.loadImage(holder.getView(R.id.img_pic),arr[0]);
            }
        }
    }
}
