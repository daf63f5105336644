/*
 * Binds one custom-tour order to its row: order number, title, first cover picture, creation time
 * and price, then a state label and button texts chosen by state. Only state 1 shows btn2, and
 * every other branch hides it again, which matters because a row is reused for other orders.
 */
package com.prirovio.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.DingZhiOrderBean

/**
 * Custom-tour order rows. State 1 pays (btn1) or cancels (btn2); every other state's btn1 opens
 * the detail.
 */
class DingZhiOrderAdapter(layoutResId: Int, mList: MutableList<DingZhiOrderBean.RecordsBean>) :
    BaseQuickAdapter<DingZhiOrderBean.RecordsBean, BaseViewHolder>(layoutResId, mList),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DingZhiOrderBean.RecordsBean) {
        holder.setText(R.id.tv_order_number, "订单号：" + item.orderNo)
        holder.setText(R.id.tv_name, item.title)
        // coverPicture holds comma-separated addresses: "a.jpg,b.jpg" loads "a.jpg", and a null
        // coverPicture passes null to the loader.
        ImageLoadUtils.loadImage(holder.getView(R.id.img_pic), item.coverPicture?.split(",")?.get(0))
        holder.setText(R.id.tv_time, item.createTime)
        holder.setText(R.id.tv_money, "¥" + MoneyUtils.getTwoDecimal(item.price))
        val btn2 = holder.getView<TextView>(R.id.btn2)
        when (item.state) {
            1 -> {
                holder.setText(R.id.tv_state, "待支付")
                holder.setText(R.id.btn1, "付款")
                btn2.visibility = View.VISIBLE
                btn2.text = "取消订单"
            }
            2 -> {
                holder.setText(R.id.tv_state, "已支付")
                holder.setText(R.id.btn1, "查看详情")
                btn2.visibility = View.GONE
            }
            4 -> {
                holder.setText(R.id.tv_state, "已完成")
                holder.setText(R.id.btn1, "查看详情")
                btn2.visibility = View.GONE
            }
            else -> {
                holder.setText(R.id.tv_state, "已取消")
                holder.setText(R.id.btn1, "查看详情")
                btn2.visibility = View.GONE
            }
        }
    }
}
