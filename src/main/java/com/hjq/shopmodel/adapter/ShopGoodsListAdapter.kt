/*
 * Fills each recycled goods row with the cover image, title, detail, the actual price split by
 * Utils.setPrice, a second price line, a tag and the share amount. The second line shows one of
 * two things: purchasePrice in ll_caigou, when that price is above zero and the current user's
 * isWholesaler is 1, or otherwise originalPrice struck through in tv_old_price. LoadMoreModule
 * lets the BaseQuickAdapter paging module be used with this list.
 */
package com.hjq.shopmodel.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelvatix.bean.GoodsBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R

class ShopGoodsListAdapter(layoutResId: Int, mList: MutableList<GoodsBean.ListBean>) :
    BaseQuickAdapter<GoodsBean.ListBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GoodsBean.ListBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_photo), item.coverPiic)
        holder.setText(R.id.tv_title, item.goodsName)
        holder.setText(R.id.tv_content, item.detail)
        Utils.setPrice(
            holder.getView(R.id.tv_integer),
            holder.getView(R.id.tv_decimal),
            item.actualPrice
        )
        // Rows are reused, so each branch shows one price view and hides the other. Without this
        // flag, a row could keep the view left by an earlier item.
        var isCaigou = false
        // A purchasePrice of 0 or less skips the user lookup and falls through to the
        // original-price display.
        if (item.purchasePrice > 0) {
            val userinfo = UserInfoUtils.getUser()
            if (userinfo.isWholesaler == 1) {
                isCaigou = true
                holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_old_price).visibility = View.GONE
                holder.setText(
                    R.id.tv_caigou_price,
                    "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice)
                )
            }
        }
        if (!isCaigou) {
            holder.getView<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_old_price).text =
                "¥ " + MoneyUtils.getTwoDecimal(item.originalPrice)
            // Assigning flags replaces the whole flag set, which also drops anti-aliasing, so the
            // next line turns it back on.
            holder.getView<TextView>(R.id.tv_old_price).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG //中间画线
            holder.getView<TextView>(R.id.tv_old_price).paint.isAntiAlias = true
        }

        // Only a value of exactly 1 shows tv_jifen. Any other value hides it, which also resets
        // recycled rows.
        if (item.isIntegral == 1) {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_fanli).text =
            "分享返利 ¥" + MoneyUtils.getTwoDecimal(item.sharePrice)

    }
}
