/*
 * Item provider for restaurant rows, registered by DingZhiBuyAdapter as view type 1. convert lets
 * DingZhiBuyUtils.setGoodsView bind the shared views, and binds the price and counter only when
 * the item is available. Each counter change writes the new count into the item, recomputes
 * totalPrice and notifies the outer listener with the row position.
 */
package com.cysatra.adapter

import com.pelvatix.widght.PlusReduceView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.interfaces.ItemListener
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean

/**
 * 餐馆
 */
class FoodsAdapter(override val itemViewType: Int, override val layoutId: Int, listener: ItemListener) : BaseItemProvider<DingZhiDetBean.DingZhiShopBean>() {

    private var mListener: ItemListener = listener

    override fun convert(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        if (DingZhiBuyUtils.setGoodsView(helper, item)) {
            setTotalPrice(helper, item)
            setCount(helper, item)
        }
    }

    private fun setCount(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        helper.getView<PlusReduceView>(R.id.prv_number).setListener(object : ItemListener{
            override fun onListener(obj: Any?, count: Int) {
                // The counter writes into the item itself, so the quantity stays on the data after
                // the row scrolls away.
                item.count = count
                setTotalPrice(helper, item)
            }
        })
    }

    //价格
    private fun setTotalPrice(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        // Uses plain Float math without rounding: actualPrice 12.5 and count 3 give 37.5, shown as
        // "¥37.5".
        item.totalPrice = item.actualPrice * item.count
        helper.setText(R.id.toalPrice, "\u00A5" + item.totalPrice)
        // Runs on every recalculation, including the first bind, and passes an empty object with
        // the row's adapter position.
        mListener.onListener("", helper.adapterPosition)
    }
}
