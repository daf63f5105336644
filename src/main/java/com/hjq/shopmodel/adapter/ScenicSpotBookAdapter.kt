/*
 * Lists dated tickets with a price and lets one row be marked as selected. The selection lives in
 * selPosition and is matched against each holder's adapter position during binding, so
 * setSelPosition must redraw the whole list. Rows dated before today are drawn with faded
 * background and text colours.
 */
package com.hjq.shopmodel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.TimeAndTicketBean
import com.common.utils.MoneyUtils
import com.common.utils.TimeUtils
import com.hjq.shopmodel.R

class ScenicSpotBookAdapter(layoutResId: Int, mList: MutableList<TimeAndTicketBean.TicketsBean>) : BaseQuickAdapter<TimeAndTicketBean.TicketsBean, BaseViewHolder>(layoutResId, mList) {


    /**
     * -1 matches no row, so nothing is marked until setSelPosition is called.
     */
    private var selPosition: Int = -1


    override fun convert(holder: BaseViewHolder, bean: TimeAndTicketBean.TicketsBean) {
        holder.setText(R.id.tv_time, TimeUtils.getTimeIsTodayOrTomorrow(bean.issue, "yyyy-MM-dd"))
        holder.setText(R.id.tv_price, "￥" + MoneyUtils.getTwoDecimal(bean.actualPrice))

        if (selPosition == holder.adapterPosition) {
            holder.getView<ImageView>(R.id.img_sel).setVisibility(View.VISIBLE)
            holder.itemView.setSelected(true)
        } else {
            holder.getView<ImageView>(R.id.img_sel).setVisibility(View.GONE)
            holder.itemView.setSelected(false)
        }

        // 根据传入日期转获取日期时间戳对象
        val dateTimeStamp = TimeUtils.dateTimeStamp(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd")
        // Both sides are day-start timestamps parsed with the same "yyyy-MM-dd" pattern. A ticket
        // issued today is therefore equal to the reference and keeps normal colours, and only
        // earlier days are dimmed.
        if (TimeUtils.dateTimeStamp(bean.issue, "yyyy-MM-dd") < dateTimeStamp) {
            holder.getView<RelativeLayout>(R.id.rl_bg).setBackgroundResource(R.drawable.solid_66ffffff_dp10)
            holder.getView<TextView>(R.id.tv_time).setTextColor(context.resources.getColor(R.color.color_66333333))
            holder.getView<TextView>(R.id.tv_price).setTextColor(context.resources.getColor(R.color.color_66ff3c00))
        } else {
            holder.getView<RelativeLayout>(R.id.rl_bg).setBackgroundResource(R.drawable.sel_time_bg)
            holder.getView<TextView>(R.id.tv_time).setTextColor(context.resources.getColor(R.color.color_333333))
            holder.getView<TextView>(R.id.tv_price).setTextColor(context.resources.getColor(R.color.color_ff3c00))
        }

    }

    /**
     * 设置选中
     *
     * @param position 选中的位置
     */
    fun setSelPosition(position: Int) {
        selPosition = position
        // A full refresh is needed because the row that was selected before also has to be rebound
        // to hide its marker.
        notifyDataSetChanged()  //一定要加啊
    }
}
