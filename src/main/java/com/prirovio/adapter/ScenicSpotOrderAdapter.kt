/*
 * Binds one ticket-type order to its row. The picture comes from image, else from the first
 * carousel entry; the name depends on the adapter's type; the amount is payMoney. Both buttons are
 * first put back to their default look and visibility, and then the state branch changes only what
 * that state needs, so a reused row never keeps another order's buttons.
 */
package com.prirovio.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.ScenicSpotOrderBean

/**
 * Ticket-type order rows. The buttons follow ScenicSpotOrderFragment: state 1 pays (btn1) or
 * cancels (btn2), state 2 opens the detail, state 3 reviews.
 */
class ScenicSpotOrderAdapter(
    layoutResId: Int,
    mList: MutableList<ScenicSpotOrderBean.RecordsBean>,
    private val type: Int
) : BaseQuickAdapter<ScenicSpotOrderBean.RecordsBean, BaseViewHolder>(layoutResId, mList),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ScenicSpotOrderBean.RecordsBean) {
        holder.setText(R.id.tv_order_number, "订单号：" + item.orderNo)
        // Example: an empty image with carousel "x.jpg,y.jpg" loads "x.jpg", and with both empty
        // the loader gets "".
        val url = if (!TextUtils.isEmpty(item.image)) item.image
        else if (!TextUtils.isEmpty(item.carousel)) item.carousel.split(",")[0] else ""
        ImageLoadUtils.loadImage(holder.getView<ImageView>(R.id.img_pic), url)
        // Scenic tickets are named by their ticket, the other types by their goods.
        holder.setText(
            R.id.tv_name,
            if (type == 1 && !TextUtils.isEmpty(item.ticketName)) item.ticketName else item.goodsName
        )
        holder.setText(R.id.tv_time, item.createTime)
        // payMoney is shown here, where the tour rows show price and the goods rows show
        // totalMoney.
        holder.setText(R.id.tv_money, "¥" + MoneyUtils.getTwoDecimal(item.payMoney))
        val btn1 = holder.getView<TextView>(R.id.btn1)
        val btn2 = holder.getView<TextView>(R.id.btn2)
        btn1.visibility = View.VISIBLE
        btn2.visibility = View.GONE
        btn1.setTextColor(ContextCompat.getColor(context, R.color.color_ff4a18))
        btn1.setBackgroundResource(R.drawable.hollow_ff4a18_dp13)
        when (item.state) {
            1 -> {
                holder.setText(R.id.tv_state, "待付款")
                btn1.text = "付款"
                btn2.visibility = View.VISIBLE
                btn2.text = "取消订单"
                btn2.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                // btn2's grey style is set only in this branch because btn2 is visible only in
                // state 1.
                btn2.setBackgroundResource(R.drawable.hollow_e5e5e5_dp13)
            }
            2 -> {
                holder.setText(R.id.tv_state, "待使用")
                btn1.text = "查看详情"
            }
            3 -> {
                holder.setText(R.id.tv_state, "待评价")
                btn1.text = "去评价"
            }
            4 -> {
                holder.setText(R.id.tv_state, "已完成")
                // States 4, 5 and every other value hide btn1, so those rows have no action.
                btn1.visibility = View.GONE
            }
            5 -> {
                holder.setText(R.id.tv_state, "已取消")
                btn1.visibility = View.GONE
            }
            else -> {
                holder.setText(R.id.tv_state, "已退款")
                btn1.visibility = View.GONE
            }
        }
    }
}
