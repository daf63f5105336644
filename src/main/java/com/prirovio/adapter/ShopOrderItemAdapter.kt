/*
 * Binds each line item of an order to a row with cover image, name, quantity and price; the price
 * label style is fixed by mType when the adapter is built.
 */
package com.prirovio.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.ShopOrderBean

class ShopOrderItemAdapter(
    layoutResId: Int,
    mList: MutableList<ShopOrderBean.RecordsBean.ChildBean>,
    private val mType: Int
) : BaseQuickAdapter<ShopOrderBean.RecordsBean.ChildBean, BaseViewHolder>(layoutResId, mList),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ShopOrderBean.RecordsBean.ChildBean) {
        ImageLoadUtils.loadImage(
            holder.getView<ImageView>(R.id.img_pic),
            item.coverPiic
        )
        holder.setText(R.id.tv_name,item.goodsName)
        // The quantity gets a leading x, so 3 becomes x3.
        holder.setText(R.id.tv_number,"x"+item.goodsNum)
        // Type 1 shows the plain price; any other type puts the group-purchase label in front, and
        // both format the price to two decimals.
        if(mType==1){
            holder.setText(R.id.tv_price,"¥"+ MoneyUtils.getTwoDecimal(item.actualPrice))
        }else{
            holder.setText(R.id.tv_price,"集采价：¥"+ MoneyUtils.getTwoDecimal(item.actualPrice))

        }
    }
}
