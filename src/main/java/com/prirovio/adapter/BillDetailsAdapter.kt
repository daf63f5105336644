/*
 * Fills each bill row with its description joined to the order number, its time and its amount.
 * LoadMoreModule lets the list page in more rows.
 */
package com.prirovio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R
import com.prirovio.bean.BillDetailsBean.ListBean

class BillDetailsAdapter(layoutResId: Int, mList: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, mList),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ListBean) {
        // A full-width colon separates the description from the order number.
        holder.setText(R.id.tv_order_number,item.description+"："+item.orderNo)
        holder.setText(R.id.tv_time,item.time)
        // The amount is shown as its raw toString, without two-decimal formatting.
        holder.setText(R.id.tv_price,item.money.toString())
    }
}
