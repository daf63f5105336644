package com.hjq.shopmodel.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.hjq.shopmodel.R
import com.hjq.shopmodel.activity.ShopActivity
import com.pelvatix.bean.ShopCarBean

/**
 * The cart, one row per store with its goods in a nested ShopCarItemAdapter. Quantity changes go
 * to listener with the goods bean; the nested adapter's select-all report (-1, 1 or 0) only sets
 * the store's check here. Checking the store checks or clears all its goods.
 */
class ShopCarAdapter(
    layoutResId: Int, mList: MutableList<ShopCarBean>, private val listener: ItemListener,
    private val clickListener: ItemClickListener<ShopCarBean.ListBean>
) : BaseQuickAdapter<ShopCarBean, BaseViewHolder>(layoutResId, mList) {

    override fun convert(holder: BaseViewHolder, item: ShopCarBean) {
        // Every line of a store carries the store's nickname.
        holder.setText(R.id.tv_shop_name, item.list.firstOrNull()?.nickname)
        holder.getView<android.view.View>(R.id.tv_shop_name).setOnClickListener { ShopActivity.startActivity(item.storeId) }
        val imgSel = holder.getView<ImageView>(R.id.img_sel)
        imgSel.isSelected = item.list.isNotEmpty() && item.list.all { it.isCheck }
        val itemAdapter = ShopCarItemAdapter(R.layout.adapter_shop_car_item, item.list, object : ItemListener {
            override fun onListener(`object`: Any?, i: Int) {
                if (`object` == -1) imgSel.isSelected = i == 1 else listener.onListener(`object`, i)
            }
        }, clickListener)
        val rvGoods = holder.getView<RecyclerView>(R.id.rv_goods)
        rvGoods.layoutManager = LinearLayoutManager(context)
        rvGoods.adapter = itemAdapter
        imgSel.setOnClickListener {
            imgSel.isSelected = !imgSel.isSelected
            item.list.forEach { it.isCheck = imgSel.isSelected }
            itemAdapter.notifyDataSetChanged()
        }
    }
}
