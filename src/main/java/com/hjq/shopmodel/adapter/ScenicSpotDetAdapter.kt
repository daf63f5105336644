/*
 * Binds ticket or goods rows on a detail page. Each row prefers the ticket name and description
 * and falls back to the goods fields. It then chooses between a "no price" label and the price
 * block, in which wholesalers see the purchase price and others see the struck-through original
 * price. A booking button reflects the sold-out state, and the divider under the last row is
 * hidden by comparing against the list kept at construction.
 */
package com.hjq.shopmodel.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.ScenicSpotDetBean

class ScenicSpotDetAdapter(layoutResId: Int, mList: MutableList<ScenicSpotDetBean.ListBean>) : BaseQuickAdapter<ScenicSpotDetBean.ListBean, BaseViewHolder>(layoutResId, mList) {

    /**
     * This is the same list object handed to the base adapter, and only its size is read, for the
     * last-row check.
     */
    private var list: MutableList<ScenicSpotDetBean.ListBean> = mList

    override fun convert(holder: BaseViewHolder, item: ScenicSpotDetBean.ListBean) {
        // An empty or null ticketName shows goodsName instead, and the content line follows the
        // same rule with the description fields.
        if (!TextUtils.isEmpty(item.ticketName)) holder.setText(R.id.tv_title, item.ticketName)
        else holder.setText(R.id.tv_title, item.goodsName)

        if (!TextUtils.isEmpty(item.ticketDescription)) holder.setText(R.id.tv_content, item.ticketDescription)
        else holder.setText(R.id.tv_content, item.goodsDescription)

        // The price block is hidden only when present is 0 and state is not 1. For example,
        // present 0 with state 2 shows tv_null, while present 0 with state 1 still shows prices.
        if (item.present == 0 && item.state != 1) {
            holder.getView<LinearLayout>(R.id.ll_price).setVisibility(View.GONE)
            holder.getView<TextView>(R.id.tv_null).setVisibility(View.VISIBLE)
        } else {
            /**
             * 获取采购价
             */
            if (item.purchasePrice > 0) {
                val user = UserInfoUtils.getUser()
                if (user.isWholesaler == 1) {//采购商
                    holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.VISIBLE)
                    holder.getView<TextView>(R.id.tv_old_price).setVisibility(View.GONE)
                    holder.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice))
                } else {//非采购商
                    val tv_old_price = holder.getView<TextView>(R.id.tv_old_price)
                    tv_old_price.setVisibility(View.VISIBLE)
                    holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
                    tv_old_price.setText("¥ " + MoneyUtils.getTwoDecimal(item.originalPrice))
                    tv_old_price.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                    // setFlags replaces every paint flag, so anti-aliasing has to be turned back
                    // on right after.
                    tv_old_price.paint.setAntiAlias(true)  //抗锯齿
                }
            } else {//非采购商
                val tv_old_price = holder.getView<TextView>(R.id.tv_old_price)
                tv_old_price.setVisibility(View.VISIBLE)
                holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
                tv_old_price.setText("¥ " + MoneyUtils.getTwoDecimal(item.originalPrice))
                tv_old_price.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                tv_old_price.paint.setAntiAlias(true)  //抗锯齿
            }
            // actualPrice is written with toString, without the two-decimal formatting used for
            // the other prices.
            holder.setText(R.id.tv_now_price, item.actualPrice.toString())
            holder.getView<LinearLayout>(R.id.ll_price).setVisibility(View.VISIBLE)
            holder.getView<TextView>(R.id.tv_null).setVisibility(View.GONE)
        }

        val btn_yuding = holder.getView<TextView>(R.id.btn_yuding)

        // Only state 2 disables the button. Every other state re-enables it and restores the white
        // text, which a recycled sold-out row needs.
        if (item.state == 2) {//已经售罄
            btn_yuding.setText("售罄")
            btn_yuding.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            btn_yuding.setEnabled(false)
        } else {
            btn_yuding.setText("预订")
            btn_yuding.setEnabled(true)
            btn_yuding.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
        }
        if (holder.adapterPosition == list.size - 1) {//是否到最后一个
            holder.getView<View>(R.id.line).setVisibility(View.GONE)
        } else {
            holder.getView<View>(R.id.line).setVisibility(View.VISIBLE)
        }

        if (item.isIntegral == 1) {
            holder.getView<TextView>(R.id.tv_jifen).setVisibility(View.VISIBLE)
        } else {
            holder.getView<TextView>(R.id.tv_jifen).setVisibility(View.GONE)
        }
        holder.getView<TextView>(R.id.tv_fanli).setText("分享返利 ¥" + MoneyUtils.getTwoDecimal(item.sharePrice))
    }

}
