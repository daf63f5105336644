/*
 * Fills one row per cart item: cover image, goods name, nickname, the actual price split by
 * Utils.setPrice across tv_integer and tv_decimal, and the quantity, so num 3 is shown as x3.
 */
package com.hjq.shopmodel.adapter

import android.view.View
import android.widget.LinearLayout
import com.pelvatix.bean.ShopCarBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R

class ConfirmOrderAdapter(layoutResId: Int, list: MutableList<ShopCarBean.ListBean>) :
    BaseQuickAdapter<ShopCarBean.ListBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: ShopCarBean.ListBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_pic), item.cover_piic)
        holder.setText(R.id.tv_title, item.goods_name)
        holder.setText(R.id.tv_content, item.nickname)
        Utils.setPrice(
            holder.getView(R.id.tv_integer), holder.getView(R.id.tv_decimal),
            item.actual_price
        )
        holder.setText(R.id.tv_number, "x${item.num}")
        // The purchase-price block appears only when purchasePrice is above zero and the current
        // user's isWholesaler is 1; the else branch hides it explicitly because recycled rows keep
        // their last visibility.
        if (item.purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
            holder.setText(
                R.id.tv_caigou_price,
                "¥ ${MoneyUtils.getTwoDecimal(item.purchasePrice)}"
            )
        } else {
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
        }
    }
}
