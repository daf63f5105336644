/*
 * Binds each collected video to a row with its cover, formatted duration, title and contributor
 * name. LoadMoreModule provides paging.
 */
package com.prirovio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.TimeUtils
import com.prirovio.R
import com.prirovio.bean.CollectionVideoBean.RecordsBean

class CollectionVideoAdapter(layoutResId: Int, mList: MutableList<RecordsBean>) :
    BaseQuickAdapter<RecordsBean, BaseViewHolder>(layoutResId, mList),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: RecordsBean) {
        ImageLoadUtils.loadAvatar(holder.getView(R.id.img_pic),bean.videoCover)
        // videoDuration is multiplied by 1000 before TimeUtils.generateTime formats it, so a value
        // of 90 reaches the formatter as 90000.
        holder.setText(R.id.tv_state,TimeUtils.generateTime(bean.videoDuration*1000))
        holder.setText(R.id.tv_title,bean.videoTitle)
        holder.setText(R.id.tv_content,bean.contributeUserName)
    }
}
