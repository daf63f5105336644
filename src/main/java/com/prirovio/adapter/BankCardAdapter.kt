/*
 * Binds each bank card to a row that shows the card name and a masked number in which only the
 * last four digits stay readable.
 */
package com.prirovio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R
import com.prirovio.bean.BankCardBean

class BankCardAdapter(layoutResId: Int, mList: MutableList<BankCardBean>) :
    BaseQuickAdapter<BankCardBean, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: BankCardBean) {
        holder.setText(R.id.tv_name, item.name)
        // Whitespace is removed first, so masking and grouping count only the digits.
        val replace = item.bankNumber.replace("\\s".toRegex(), "")
        val buffer = StringBuffer()
        for (i in 0 until replace.length) {
            // Every position except the last four becomes an asterisk. With 16 digits, indexes
            // 0–11 are masked and 12–15 are shown.
            if (i < replace.length - 4) {
                buffer.append("*")
            } else {
                buffer.append(replace[i])
            }
            // A space follows every fourth character, so 16 digits give "**** **** **** " plus the
            // last four digits, with a trailing space.
            if ((i + 1) % 4 == 0) {
                buffer.append(" ")
            }
        }
        holder.setText(R.id.tv_number, buffer.toString())

    }
}
