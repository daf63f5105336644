/*
 * Binds each child item of one shop order to a row showing cover image, name, quantity and price,
 * with the price label picked from mType each time a row is bound.
 */
package com.prirovio.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.ShopOrderInfoBean

class ShopOrderDetAdapter(layoutResId: Int, mList: MutableList<ShopOrderInfoBean.ChildBean>) :
    BaseQuickAdapter<ShopOrderInfoBean.ChildBean, BaseViewHolder>(layoutResId, mList) {
    // 1 shows the plain price, any other value the group-purchase price
    private var mType: Int = 1

    override fun convert(holder: BaseViewHolder, item: ShopOrderInfoBean.ChildBean) {
        ImageLoadUtils.loadImage(
            holder.getView<ImageView>(R.id.img_pic),
            item.coverPiic
        )
        holder.setText(R.id.tv_name, item.goodsName)
        // The quantity is prefixed with x, so a count of 2 shows as x2.
        holder.setText(R.id.tv_number, "x" + item.goodsNum)
        if (mType == 1) {
            holder.setText(R.id.tv_price, "¥" + MoneyUtils.getTwoDecimal(item.actualPrice))
        } else {
            holder.setText(
                R.id.tv_price,
                "集采价：¥" + MoneyUtils.getTwoDecimal(item.actualPrice)
            )
        }
    }

    /**
     * Only rows bound afterwards use the new type, and already visible rows keep their label until
     * the adapter is notified, so set it before the data is shown.
     */
    fun setType(type: Int) {
        mType = type
    }
}
