/*
 * Shows goods categories as a tab list that highlights the row whose adapter position equals
 * select, using an indicator line, a white background and a bold title. setSelect stores the new
 * position and rebinds every row, because the highlight is decided only inside convert.
 */
package com.prirovio.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.pelvatix.bean.GoodsSortBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R

class GoodsTypeAdapter(layoutResId: Int, mList: MutableList<GoodsSortBean>) :
    BaseQuickAdapter<GoodsSortBean, BaseViewHolder>(layoutResId, mList) {

    /**
     * This is the highlighted adapter position. It starts at 0, so the first row is highlighted
     * before setSelect is called, and a value outside the list highlights nothing.
     */
    private var select: Int = 0
    override fun convert(holder: BaseViewHolder, item: GoodsSortBean) {
        if (holder.adapterPosition == select){
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
            holder.itemView.setBackgroundResource(R.color.color_ffffff)
            holder.getView<TextView>(R.id.tv_title).setTextColor(context.resources.getColor(R.color.color_333333))
            holder.getView<TextView>(R.id.tv_title).typeface = Typeface.DEFAULT_BOLD
        }else{
            holder.getView<View>(R.id.line).visibility = View.GONE
            holder.itemView.setBackgroundResource(R.color.color_f5f5f5)
            holder.getView<TextView>(R.id.tv_title).setTextColor(context.resources.getColor(R.color.color_666666))
            holder.getView<TextView>(R.id.tv_title).typeface = Typeface.DEFAULT
        }
        holder.setText(R.id.tv_title,item.columnName)
    }

    fun setSelect(select: Int){
        this.select = select
        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged()
    }
}
