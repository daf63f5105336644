package com.prirovio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R
import com.prirovio.bean.ShopOrderBean

/**
 * The merchant's order rows: state 2 ships, state 6 opens the after-sale request, the rest open
 * the detail (MerchantOrderFragment matches on these labels).
 */
class MerchantOrderAdapter(layoutResId: Int, mList: MutableList<ShopOrderBean.RecordsBean>) :
    BaseQuickAdapter<ShopOrderBean.RecordsBean, BaseViewHolder>(layoutResId, mList),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ShopOrderBean.RecordsBean) {
        bindOrder(holder, item)
        holder.setText(R.id.tv_state, stateName(item.state))
        holder.setGone(R.id.btn2, true)
        holder.setText(
            R.id.btn1, when (item.state) {
                2 -> "发货"
                6 -> "查看售后"
                else -> "查看详情"
            }
        )
    }
}
