/*
 * Binds each goods item to a management row. It uses the same price rules as GoodsListAdapter and
 * adds a shelf-status label, a points badge and a share rebate.
 */
package com.prirovio.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatix.bean.GoodsBean.ListBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.prirovio.R

class GoodsManagerListAdapter(layoutResId: Int, mList: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ListBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_photo),item.coverPiic)
        holder.setText(R.id.tv_title,item.goodsName)
        Utils.setPrice(holder.getView(R.id.tv_integer),holder.getView(R.id.tv_decimal),item.actualPrice)
        holder.setText(R.id.tv_content,item.detail)
        // The purchase price shows only when purchasePrice is positive and the user is a
        // wholesaler. Otherwise the struck-through original price shows, and each branch hides the
        // other view.
        if (item.purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_old_price).visibility = View.GONE
            holder.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice))
        }else{
            holder.getView<TextView>(R.id.tv_old_price).apply {
                visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
                text = "¥ " + MoneyUtils.getTwoDecimal(item.originalPrice);
                // Replacing the flags clears anti-aliasing, which the next line restores.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG;
                paint.isAntiAlias = true; // 抗锯齿
            }
        }
        val lable = holder.getView<TextView>(R.id.tv_lable)
        // A shelfStatus of 1 gets the color_e32a25 background and 待上架. Every other value,
        // including unexpected ones, gets color_33aa77 and 上架中.
        if (item.shelfStatus == 1){
            lable.setBackgroundResource(R.color.color_e32a25)
            lable.text = "待上架"
        }else{
            lable.setBackgroundResource(R.color.color_33aa77)
            lable.text = "上架中"
        }
        // Visibility is set in both branches, so a recycled row never keeps a stale badge.
        if (item.isIntegral == 1){
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
        }else{
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_fanli).text = "分享返利 ¥" + MoneyUtils.getTwoDecimal(item.sharePrice)
    }
}
