package com.hjq.shopmodel.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.widget.ECornerImageView
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.ScenicSpotListBean

/**
 * Binds scenic-spot search results, with paging through LoadMoreModule.
 */
class ScenicSpotListAdapter(layoutResId: Int, mList: MutableList<ScenicSpotListBean.RecordsBean>) : BaseQuickAdapter<ScenicSpotListBean.RecordsBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: ScenicSpotListBean.RecordsBean) {
        val img = holder.getView<ImageView>(R.id.img_pic) as ECornerImageView
        img.setCorner(true, false, true, false)
        // Only the first of the comma-separated image URLs is loaded. An empty or null value clears
        // the image.
        if (!TextUtils.isEmpty(bean.img)) ImageLoadUtils.loadImage(img, bean.img.split(",")[0]) else img.setImageDrawable(null)
        holder.setText(R.id.tv_title, bean.title)
        holder.setText(R.id.tv_price, MoneyUtils.getTwoDecimal(bean.price))
        // Score 80 gives 4, shown as "4.0". When the quotient is 0, 5 is shown instead,
        // for example score 30 gives 1, so "1.0" appears.
        val fen = if (bean.score / 20 >= 1) bean.score / 20 else 5
        holder.setText(R.id.tv_fen, "$fen.0")
        holder.setText(R.id.tv_comment_number, bean.commentNumber.toString())
    }
}
