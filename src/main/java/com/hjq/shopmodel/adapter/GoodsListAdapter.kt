/*
 * Binds rows of a paged goods list: image, title, price split by Utils.setPrice, a wholesale price
 * or a struck-through original price, sales count, city and store name. Implementing
 * LoadMoreModule lets the adapter use the library's load-more support. Tapping the store name
 * opens ShopActivity for that item's storeId.
 */
package com.hjq.shopmodel.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatix.bean.GoodsBean
import com.pelvatix.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.activity.ShopActivity

class GoodsListAdapter(layoutResId: Int, mList: MutableList<GoodsBean.ListBean>?) :
    BaseQuickAdapter<GoodsBean.ListBean, BaseViewHolder>(layoutResId, mList), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoodsBean.ListBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_photo), item.coverPiic)
        holder.setText(R.id.tv_title, item.goodsName)
        Utils.setPrice(
            holder.getView(R.id.tv_integer), holder.getView(R.id.tv_decimal),
            item.actualPrice
        )
        // Purchase price is shown for wholesalers when purchasePrice is positive; otherwise the
        // original price is shown with a strike-through. The strike-through replaces the paint's
        // other flags, so anti-aliasing is restored afterwards.
        if (item.purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_old_price).visibility = View.GONE
            holder.setText(
                R.id.tv_caigou_price,
                "¥ ${MoneyUtils.getTwoDecimal(item.purchasePrice)}"
            )
        } else {
            holder.getView<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_old_price).text =
                "¥ ${MoneyUtils.getTwoDecimal(item.originalPrice)}"
            // 给该TextView的Paint设置中划线效果
            val paint = holder.getView<TextView>(R.id.tv_old_price).paint
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // 高清晰
            paint.isAntiAlias = true
        }
        holder.setText(R.id.tv_content, item.detail)
        // For example, totalSell 12 becomes 已售12件.
        holder.setText(R.id.tv_sell, "已售" + item.totalSell + "件")
        // City shows the second whitespace-separated part of area, so "A B" gives "B"; a single
        // word is shown whole, and an empty or null area is passed through. Splitting on single
        // whitespace means "A  B" with two spaces yields an empty second part.
        if(!TextUtils.isEmpty(item.area)) {
            if(item.area.split("\\s".toRegex()).size > 1)
                holder.setText(R.id.tv_city, item.area.split("\\s".toRegex())[1])
            else
                holder.setText(R.id.tv_city, item.area)
        }
        else
            holder.setText(R.id.tv_city, item.area)
        holder.setText(R.id.tv_shop, item.nickname)
        // The listener is reset on every bind, so a recycled row opens the store of its current
        // item.
        holder.getView<TextView>(R.id.tv_shop).setOnClickListener {
            ShopActivity.startActivity(item.storeId)
        }
        if (item.isIntegral == 1) {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_fanli).text =
            "分享返利 ¥${MoneyUtils.getTwoDecimal(item.sharePrice)}"
    }

}
