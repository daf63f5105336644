/*
 * Binds each collected item to a card with a cover sized by its imgAttr value, a video badge,
 * title, nickname and avatar. The first URL of the comma-separated img string is stored in the
 * image view's tag, so a recycled view can tell whether it last showed this item's picture.
 */
package com.prirovio.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.PxUtils
import com.common.widget.ECornerImageView
import com.prirovio.R
import com.prirovio.bean.CollectionYouJiBean.ListBean

class CollectionYouJiAdapter(layoutResId: Int, mList: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, mList),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: ListBean) {
        // A null img counts as no pictures, so a recycled row is still reset and a video cover
        // still shows.
        run {
            val img = bean.img.orEmpty().split(",")
            val imgView = holder.getView<ECornerImageView>(R.id.img_pic)
            // The placeholder is set only when the tag differs from this item's first picture.
            // split always returns at least one element, so img[0] exists even when img is empty.
            if (!(imgView.tag == if (img.isNotEmpty()) img[0] else "")) {
                imgView.setImageResource(R.mipmap.icon_null_img)
            }
            val url: String
            // A non-empty video cover takes priority over the first picture and makes the video
            // badge visible.
            if (!TextUtils.isEmpty(bean.videoCover)) {
                url = bean.videoCover
                holder.getView<View>(R.id.img_video).visibility = View.VISIBLE
            } else {
                url = if (img.isNotEmpty()) img[0] else ""
                holder.getView<View>(R.id.img_video).visibility = View.GONE
            }
            ImageLoadUtils.loadImage(imgView, url)
            val layoutParams: RelativeLayout.LayoutParams = imgView.layoutParams as (RelativeLayout.LayoutParams)
            // The height is half the screen width minus 60, divided by imgAttr, where a
            // non-positive imgAttr counts as 1. A width of 1080 with imgAttr 2 gives (540 - 60) /
            // 2 = 240.
            layoutParams.height = ((PxUtils.getScreenWidth(context)
                    .toFloat() / 2 - 60) / (if (bean.imgAttr <= 0) 1f else bean.imgAttr.toFloat())).toInt()
            imgView.layoutParams = layoutParams
            // The tag holds the first picture even when a video cover was loaded.
            imgView.tag = if (img.isNotEmpty()) img[0] else ""
        }
        holder.setText(R.id.tv_title,bean.title)
        holder.setText(R.id.tv_nickname,bean.nickname)
        ImageLoadUtils.loadAvatar(holder.getView(R.id.img_photo),bean.avatar)
        holder.getView<ECornerImageView>(R.id.img_photo).setCorner(true, false, true, false)
    }
}
