/*
 * Shows one item's ticket dates as selectable cells, each with a day label and a two-decimal
 * price. The selection is a single stored position, and both setSelPosition and a tap redraw every
 * cell. Dates before today are dimmed and ignore taps. A tap on any other cell updates the
 * selection and is forwarded to the item click listener, which PlayAdapter uses to change the
 * count limit.
 */
package com.cysatra.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.TimeAndTicketBean.TicketsBean
import com.common.utils.MoneyUtils
import com.common.utils.TimeUtils
import com.cysatra.R

class PlayItemAdapter(layoutResId: Int, mList: MutableList<TicketsBean>) :
    BaseQuickAdapter<TicketsBean, BaseViewHolder>(layoutResId, mList) {
    /**
     * -1 means no cell is selected, because no adapter position equals it.
     */
    private var selPosition = -1
    override fun convert(holder: BaseViewHolder, bean: TicketsBean) {
        // The day label comes from TimeUtils.getTimeIsTodayOrTomorrow for the ticket's issue date.
        holder.setText(R.id.tv_time, TimeUtils.getTimeIsTodayOrTomorrow(bean.issue, "yyyy-MM-dd"))
        holder.setText(R.id.tv_price, "￥" + MoneyUtils.getTwoDecimal(bean.actualPrice))
        // Both branches set the marker and the selected state, because recycled cells keep their
        // previous state otherwise.
        if (selPosition == holder.adapterPosition) {
            holder.getView<ImageView>(R.id.img_sel).visibility = View.VISIBLE
            holder.itemView.isSelected = true
        } else {
            holder.getView<ImageView>(R.id.img_sel).visibility = View.GONE
            holder.itemView.isSelected = false
        }
        // Start of today, computed at bind time; the click listener reuses this captured value
        // rather than recomputing it.
        var currentDateTimeStamp = TimeUtils.dateTimeStamp(
            TimeUtils.getDateToString(
                System.currentTimeMillis(),
                "yyyy-MM-dd"
            ), "yyyy-MM-dd"
        )
        // Past dates are greyed out and cannot be selected
        if (TimeUtils.dateTimeStamp(
                bean.issue,
                "yyyy-MM-dd"
            ) < currentDateTimeStamp
        ) {
            // Each branch sets the background and both text colours so that a recycled cell never
            // keeps the other style.
            holder.getView<RelativeLayout>(R.id.rl_bg).setBackgroundResource(R.drawable.solid_66ffffff_dp10)
            holder.getView<TextView>(R.id.tv_time)
                .setTextColor(context.resources.getColor(R.color.color_66333333))
            holder.getView<TextView>(R.id.tv_price)
                .setTextColor(context.resources.getColor(R.color.color_66ff3c00))
        } else {
            holder.getView<RelativeLayout>(R.id.rl_bg).setBackgroundResource(R.drawable.sel_time_bg)
            holder.getView<TextView>(R.id.tv_time)
                .setTextColor(context.resources.getColor(R.color.color_333333))
            holder.getView<TextView>(R.id.tv_price)
                .setTextColor(context.resources.getColor(R.color.color_ff3c00))
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap on a past date leaves the selection unchanged and notifies no one.
                if (TimeUtils.dateTimeStamp(
                        bean.issue,
                        "yyyy-MM-dd"
                    ) < currentDateTimeStamp
                ) {
                    return
                }
                // The whole list is redrawn so the previously selected cell loses its marker.
                selPosition = holder.adapterPosition
                notifyDataSetChanged()
                // This listener replaces the adapter's item click, so the row's owner is told here.
                getOnItemClickListener()?.onItemClick(this@PlayItemAdapter, v, selPosition)
            }
        })
    }

    /**
     * PlayAdapter calls this to preselect the default date; it triggers a full redraw.
     */
    fun setSelPosition(position: Int) {
        selPosition = position
        notifyDataSetChanged()
    }
}
