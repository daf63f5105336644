package com.hjq.shopmodel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.hjq.shopmodel.R

/**
 * The detail pictures of a goods item, one full-width picture per row.
 */
class GoodsDetImgAdapter(layoutResId: Int, mList: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_pic), item)
    }
}
