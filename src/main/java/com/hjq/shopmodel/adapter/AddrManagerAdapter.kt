package com.hjq.shopmodel.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.AddrBean
import com.hjq.shopmodel.R

/**
 * Shipping address rows. The round check on the left marks an address for deletion: tapping it
 * flips the bean's isCheck, which the screen reads when "删除" is pressed.
 */
class AddrManagerAdapter(layoutResId: Int, mList: MutableList<AddrBean>) :
    BaseQuickAdapter<AddrBean, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: AddrBean) {
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_phone, item.phone)
        holder.setText(R.id.tv_addr, item.area + item.shippingAddress + item.detailAddress)
        holder.setText(R.id.tv_tag, item.tag)
        holder.getView<View>(R.id.tv_tag).visibility = if (item.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.tv_default).visibility = if (item.isDefault == 1) View.VISIBLE else View.GONE
        val imgSel = holder.getView<ImageView>(R.id.img_sel)
        imgSel.isSelected = item.isCheck
        imgSel.setOnClickListener {
            item.isCheck = !item.isCheck
            imgSel.isSelected = item.isCheck
        }
    }
}
