/*
 * Shows the goods attached to each entry of a customization detail. The entry title always shows,
 * followed by either a goods block or a single message in its place. Rows without goodsId, and
 * goodsType 5 rows whose count is 0 or less, get the message through noGoods. All other rows get
 * the name, description, two-decimal price and first image through setView.
 */
package com.cysatra.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.cysatra.R;
import com.cysatra.model.DingZhiDetBean;

import java.util.List;

public class DingZhiDetAdapter extends BaseQuickAdapter<DingZhiDetBean.DingZhiShopBean, BaseViewHolder> {

    public DingZhiDetAdapter(List<DingZhiDetBean.DingZhiShopBean> data) {
        super(R.layout.adapter_dingzhi_det, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DingZhiDetBean.DingZhiShopBean item) {
        helper.setText(R.id.tv_title,item.title);
        if(TextUtils.isEmpty(item.goodsId)){
            noGoods(helper,"该商品已下架");
        }else{
            // Reverses a previous noGoods on a recycled row before deciding again.
            helper.getView(R.id.tv_xiajia).setVisibility(View.GONE);
            helper.getView(R.id.rl_goods).setVisibility(View.VISIBLE);
            if(item.goodsType==5){
                if(item.count>0){//库存大于0
                    setView(helper,item);
                }else{//库存不足
                    noGoods(helper,"该商品库存不足");
                }
            }else{
                setView(helper,item);
            }
        }

    }

    private void setView(BaseViewHolder helper,DingZhiDetBean.DingZhiShopBean item){
        helper.setText(R.id.tv_name,item.goodsName);
        helper.setText(R.id.tv_content,item.description);
        helper.setText(R.id.tv_price, MoneyUtils.getTwoDecimal(item.actualPrice));
        // goodsType 4 and 8 take their picture from carousel, and all other types take it from
        // image. Only the first comma-separated URL is loaded, and an empty field leaves the image
        // view as it was.
        if(item.goodsType==4||item.goodsType==8){
            if(!TextUtils.isEmpty(item.carousel)){
                String[] integerList = item.carousel.split(",");
                ImageLoadUtils.loadImage(helper.getView(R.id.img_pic),integerList[0]);
            }

        }else{
            if(!TextUtils.isEmpty(item.image)){
                String[] arr = item.image.split(",");
                ImageLoadUtils.loadImage(helper.getView(R.id.img_pic),arr[0]);
            }

        }
    }

    /**
     * Hides the goods block and shows msg in its place. The else branch of convert restores the
     * block for rows that have goods.
     */
    private void noGoods(BaseViewHolder helper,String msg){
        helper.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_goods).setVisibility(View.GONE);
        helper.setText(R.id.tv_xiajia,msg);
    }
}
