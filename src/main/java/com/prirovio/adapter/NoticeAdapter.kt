/*
 * Binds each notice record to a row with its date, title and content; load-more support lets a
 * host page append further pages to the same list.
 */
package com.prirovio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirovio.R
import com.prirovio.bean.NoticeBean

class NoticeAdapter(layoutResId: Int, mList: MutableList<NoticeBean.RecordsBean>) :
    BaseQuickAdapter<NoticeBean.RecordsBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NoticeBean.RecordsBean) {
        // Keeps only the text before the first space, so a value shaped like "date time" shows
        // just the date part.
        holder.setText(R.id.tv_time, item.createTime.split(" ")[0])
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_content,item.content)
    }
}
