/*
 * Binds each city record to a list row, loading its picture into img through ImageLoadUtils and
 * writing its name into tv_city.
 */
package com.hjq.shopmodel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.CityBean

class CityAdapter(layoutResId: Int, mList: MutableList<CityBean.RecordsBean>) :
    BaseQuickAdapter<CityBean.RecordsBean, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: CityBean.RecordsBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img), item.picture)
        holder.setText(R.id.tv_city, item.name)
    }
}
