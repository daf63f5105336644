/*
 * Binds each record into a list row. The first cover URL goes into the image view, and the name,
 * recommendation index and comment count fill the text views. LoadMoreModule lets the hosting list
 * append further pages of records.
 */
package com.hjq.shopmodel.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.widget.ECornerImageView
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.JingDianListBean

class JingDianListAdapter(layoutResId: Int, mList: MutableList<JingDianListBean.RecordsBean>) : BaseQuickAdapter<JingDianListBean.RecordsBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: JingDianListBean.RecordsBean) {
        val img = holder.getView<ImageView>(R.id.img_pic) as ECornerImageView
        img.setCorner(true, false, true, false)
        // coverImg may hold several comma-separated URLs and only the first is shown. Empty or
        // null clears the image.
        if (!TextUtils.isEmpty(bean.coverImg)) ImageLoadUtils.loadImage(img, bean.coverImg.split(",")[0]) else img.setImageDrawable(null)
        holder.setText(R.id.tv_title, bean.scenicName)
        // recommendationIndex and commentNum are shown through toString, so a value of 4 appears
        // as plain "4" with no decimal formatting.
        holder.setText(R.id.tv_fen, bean.recommendationIndex.toString())
        holder.setText(R.id.tv_comment_number, bean.commentNum.toString())
    }
}
