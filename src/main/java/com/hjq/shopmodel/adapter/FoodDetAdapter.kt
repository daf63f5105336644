/*
 * Binds goods rows for a detail list whose button and labels vary with a type given at
 * construction. Wholesalers see a purchase price when one is set; everyone else sees the original
 * price struck through. A goods state of 1 makes the buy button enabled with white text, labelled
 * for a deposit when the type is 6. Any other state shows the button disabled, grey and marked
 * sold out.
 */
package com.hjq.shopmodel.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.FoodDetBean

class FoodDetAdapter(
    layoutResId: Int,
    mList: MutableList<FoodDetBean.GoodsBean>,
    type: Int
) :
    BaseQuickAdapter<FoodDetBean.GoodsBean, BaseViewHolder>(layoutResId, mList) {
    /**
     * The same list the base adapter shows, kept so the last row can be found when hiding the
     * separator.
     */
    private var list = mList
    /**
     * Display type from the constructor: 6 changes the button label, and 1 or 5 shows tv_qi.
     */
    private var mType = 0
    init {
        mType = type
    }

    override fun convert(holder: BaseViewHolder, item: FoodDetBean.GoodsBean) {
        ImageLoadUtils.loadImage(holder.getView(R.id.img_pic), item.image)
        holder.setText(R.id.tv_title, item.goodsName)
        holder.setText(R.id.tv_content, item.goodsDescription)
        holder.setText(R.id.tv_integer, MoneyUtils.getTwoDecimal(item.actualPrice))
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
            // Assigning flags replaces every flag on the paint, including anti-aliasing, which is
            // why anti-aliasing is turned back on next.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // 高清晰
            paint.isAntiAlias = true
        }
        // The integral badge is set in both branches because recycled views keep their old
        // visibility.
        if (item.isIntegral == 1) {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_jifen).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_fanli).text =
            "分享返利 ¥${MoneyUtils.getTwoDecimal(item.sharePrice)}"
        if (item.state == 1) {
            holder.getView<TextView>(R.id.btn_yuding).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_ffffff
                )
            )
            if (mType == 6) {
                holder.setText(R.id.btn_yuding, "定金支付")
            } else {
                holder.setText(R.id.btn_yuding, "立即购买")
            }
        } else {
            holder.getView<TextView>(R.id.btn_yuding).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_999999
                )
            )
            holder.setText(R.id.btn_yuding, "售罄")
        }
        // Hides the separator only on the final row; for example, with 4 items that is position 3.
        if (holder.adapterPosition == list.size - 1)
            holder.getView<View>(R.id.line).visibility = View.GONE
        else
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        if (mType == 1 || mType == 5) {
            holder.getView<TextView>(R.id.tv_qi).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_qi).visibility = View.GONE
        }
        // The button is clickable only when state is 1, matching the sold-out styling above.
        holder.getView<View>(R.id.btn_yuding).isEnabled = item.state == 1
    }

}
