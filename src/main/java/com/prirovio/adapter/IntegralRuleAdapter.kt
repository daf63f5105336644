/*
 * Lists point-earning rules with their name, description and points value. Each row's icon is
 * chosen by its position, not by any field of the rule.
 */
package com.prirovio.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R
import com.prirovio.bean.IntegralRuleBean.DataBean

class IntegralRuleAdapter(layoutResId: Int, mList: MutableList<DataBean>) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: DataBean) {
        holder.getView<TextView>(R.id.tv_title).text = item.name
        holder.getView<TextView>(R.id.tv_content).text = item.description
        // The scale value gets the 分 suffix, so a scale of 5 shows "5分".
        holder.getView<TextView>(R.id.tv_jifen).text = item.scale.toString()+"分"
        val imgIcon = holder.getView<ImageView>(R.id.img_icon)
        // Icons follow a fixed order for positions 0 to 3. Rows at position 4 or later get no
        // setImageResource call here.
        when(holder.adapterPosition){
            0 -> {
                imgIcon.setImageResource(R.mipmap.ic_mall);
            }
            1 -> {
                imgIcon.setImageResource(R.mipmap.ic_youji);
            }
            2 -> {
                imgIcon.setImageResource(R.mipmap.ic_comment);
            }
            3 -> {
                imgIcon.setImageResource(R.mipmap.ic_register);
            }
        }
    }
}
