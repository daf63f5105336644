package com.hjq.shopmodel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shopmodel.R
import com.pelvatix.bean.GoodsSortBean

/**
 * The choices of the sort / category drop-down: one name per row.
 */
class GoodsSortAdapter(layoutResId: Int, mList: MutableList<GoodsSortBean>) :
    BaseQuickAdapter<GoodsSortBean, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: GoodsSortBean) {
        holder.setText(R.id.tv_title, item.columnName)
    }
}
