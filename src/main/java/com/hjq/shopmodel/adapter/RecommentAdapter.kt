/*
 * Fills a goods row with the image, name, split price, monthly sales, an integral badge and a
 * share rebate, then picks one of two price displays. Wholesalers, as read from UserInfoUtils, see
 * the purchase price when the goods have one. Everyone else sees the original price struck
 * through. Both visibility states are written on every bind so that a recycled row never keeps the
 * previous goods' layout.
 */
package com.hjq.shopmodel.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatix.bean.GoodsBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.common.widget.ECornerImageView
import com.hjq.shopmodel.R

class RecommentAdapter(layout: Int, mList: MutableList<GoodsBean.ListBean>?) : BaseQuickAdapter<GoodsBean.ListBean, BaseViewHolder>(layout, mList) {
    override fun convert(holder: BaseViewHolder, item: GoodsBean.ListBean) {

        val img = holder.getView<ImageView>(R.id.img_pic) as ECornerImageView
        img.setCorner(true, true, false, false)
        ImageLoadUtils.loadImage(holder.getView<ImageView>(R.id.img_pic), item.coverPiic)
        holder.setText(R.id.tv_title, item.goodsName)
        Utils.setPrice(holder.getView<TextView>(R.id.tv_integer), holder.getView<TextView>(R.id.tv_decimal), item.actualPrice)
        // A totalSell of 12 is shown as "月销12件".
        holder.setText(R.id.tv_sales_volume, "月销" + item.totalSell + "件")
        // Only an isIntegral of exactly 1 shows the integral badge, and any other value hides it.
        if (item.isIntegral == 1) {
            holder.getView<TextView>(R.id.tv_jifen).setVisibility(View.VISIBLE)
        } else {
            holder.getView<TextView>(R.id.tv_jifen).setVisibility(View.GONE)
        }

        holder.getView<TextView>(R.id.tv_fanli).setText("分享返利 ¥" + MoneyUtils.getTwoDecimal(item.sharePrice))
        val tv_old_price = holder.getView<TextView>(R.id.tv_old_price)

        /**
         * 获取采购价
         */
        if (item.purchasePrice>0) {
            val user = UserInfoUtils.getUser()
            if (user.isWholesaler == 1) {//采购商
                holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.VISIBLE)
                holder.getView<TextView>(R.id.tv_old_price).setVisibility(View.GONE)
                holder.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice))
            } else {//非采购商
                tv_old_price.setVisibility(View.VISIBLE)
                holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
                tv_old_price.setText("¥ " + MoneyUtils.getTwoDecimal(item.originalPrice))
                // setFlags replaces the whole flag set, so anti-aliasing is cleared here and has
                // to be switched back on by the next line.
                tv_old_price.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                tv_old_price.paint.setAntiAlias(true)  //抗锯齿
            }
        } else {//非采购商
            tv_old_price.setVisibility(View.VISIBLE)
            holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
            tv_old_price.setText("¥ " + MoneyUtils.getTwoDecimal(item.originalPrice))
            tv_old_price.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            tv_old_price.paint.setAntiAlias(true)  //抗锯齿
        }
    }

}
