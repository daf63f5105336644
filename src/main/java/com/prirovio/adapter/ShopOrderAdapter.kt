/*
 * Binds the buyer's goods orders. bindOrder fills the fields shared with the merchant list and
 * rebuilds the nested goods list; convert then resets the two buttons and sets labels by state,
 * and stateName gives the label for states without their own branch.
 */
package com.prirovio.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.ShopOrderBean

/**
 * The buyer's goods-order rows, each with its goods in a ShopOrderItemAdapter. Button labels per
 * state follow ShopOrderFragment's handling.
 */
class ShopOrderAdapter(layoutResId: Int, mList: MutableList<ShopOrderBean.RecordsBean>) :
    BaseQuickAdapter<ShopOrderBean.RecordsBean, BaseViewHolder>(layoutResId, mList),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ShopOrderBean.RecordsBean) {
        bindOrder(holder, item)
        val btn1 = holder.getView<TextView>(R.id.btn1)
        val btn2 = holder.getView<TextView>(R.id.btn2)
        btn1.visibility = View.VISIBLE
        btn2.visibility = View.GONE
        when (item.state) {
            1 -> {
                holder.setText(R.id.tv_state, "待付款")
                // In state 1 the buttons are the other way round from the ticket and tour rows:
                // btn1 cancels and btn2 pays.
                btn1.text = "取消订单"
                btn2.visibility = View.VISIBLE
                btn2.text = "付款"
            }
            2 -> {
                holder.setText(R.id.tv_state, "待发货")
                btn1.text = "提醒发货"
            }
            3 -> {
                holder.setText(R.id.tv_state, "待收货")
                btn1.text = "售后"
                btn2.visibility = View.VISIBLE
                btn2.text = "确认收货"
            }
            4 -> {
                holder.setText(R.id.tv_state, "待评价")
                btn1.text = "去评价"
            }
            else -> {
                // States 5 and above and any unknown value land here: 6 shows "售后中", and 0 shows
                // "已取消".
                holder.setText(R.id.tv_state, stateName(item.state))
                btn1.text = "查看详情"
            }
        }
    }
}

/**
 * The rows shared by the buyer's and the merchant's order lists: number, goods, total.
 */
internal fun bindOrder(holder: BaseViewHolder, item: ShopOrderBean.RecordsBean) {
    holder.setText(R.id.tv_order_number, "订单号：" + item.orderNo)
    holder.setText(R.id.tv_time, item.createTime)
    holder.setText(R.id.tv_money, "¥" + MoneyUtils.getTwoDecimal(item.totalMoney))
    val rv = holder.getView<RecyclerView>(R.id.rv_goods)
    // A new layout manager and ShopOrderItemAdapter are made on each bind, so a reused row shows
    // only this order's goods; a null child list gives an empty goods list.
    rv.layoutManager = LinearLayoutManager(rv.context)
    rv.adapter = ShopOrderItemAdapter(R.layout.adapter_shop_order_det, item.child ?: mutableListOf(), item.type)
}

/**
 * Any state not from 1 to 7, including 0 and 8, reads as cancelled.
 */
internal fun stateName(state: Int): String = when (state) {
    1 -> "待付款"
    2 -> "待发货"
    3 -> "待收货"
    4 -> "待评价"
    5 -> "已完成"
    6 -> "售后中"
    7 -> "已完成售后"
    else -> "已取消"
}
