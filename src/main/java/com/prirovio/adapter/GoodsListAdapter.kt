/*
 * Binds each goods item to a shop row with cover, name, split price, one of two price blocks,
 * sales, city, shop link, points badge and share rebate. The price block depends on the item and
 * on the current user's wholesaler flag, which is read on every bind.
 */
package com.prirovio.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatix.bean.GoodsBean.ListBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ActivityToActivity
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.prirovio.R

class GoodsListAdapter(layoutResId: Int, mList: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ListBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_photo),item.coverPiic)
        holder.setText(R.id.tv_title,item.goodsName)
        Utils.setPrice(holder.getView(R.id.tv_integer),holder.getView(R.id.tv_decimal),item.actualPrice)
        // The purchase price shows only when it is positive and the user is a wholesaler;
        // otherwise the original price shows. Both branches set both views' visibility, so a
        // recycled row never keeps the other state.
        if (item.purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_old_price).visibility = View.GONE
            holder.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice))
        }else{
            holder.getView<TextView>(R.id.tv_old_price).apply {
                visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
                text = "¥ " + MoneyUtils.getTwoDecimal(item.originalPrice);
                // Assigning flags replaces every paint flag with strike-through alone, which
                // clears anti-aliasing; the next line turns it back on.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG;
                paint.isAntiAlias = true; // 抗锯齿
            }
        }
        holder.setText(R.id.tv_content,item.detail)
        holder.setText(R.id.tv_sell,"已售"+item.totalSell+"件")
        if (!TextUtils.isEmpty(item.area)) {
            // When area splits on whitespace into more than one part, the second part is shown, so
            // "A B" shows "B". A single-part area is shown unchanged.
            if (item.area.split("\\s".toRegex())
                    .size > 1
            ) {
                holder.setText(
                    R.id.tv_city,
                    item.area.split("\\s".toRegex())[1]
                )
            } else {
                holder.setText(R.id.tv_city, item.area)
            }
        } else {
            holder.setText(R.id.tv_city, item.area)
        }
        holder.setText(R.id.tv_shop,item.nickname)
        // The listener is replaced on every bind, so it captures the current item's storeId.
        holder.getView<TextView>(R.id.tv_shop).setOnClickListener{
            val map = HashMap<String,Any>()
            map["shopId"] = item.storeId
            ActivityToActivity.toActivity("/shop/ShopActivity",map)
        }
        // Both branches set visibility, so a recycled row does not keep the points badge of an
        // earlier item.
        if (item.isIntegral == 1){
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
        }else{
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_fanli).text = "分享返利 ¥" + MoneyUtils.getTwoDecimal(item.sharePrice)

    }
}
