/*
 * Binds cart rows and reports changes back through two callbacks. Quantity edits update the item's
 * num and total in place and go to mListener with the item. Checkbox taps toggle isCheck, rebind
 * the row and send -1 with an all-checked flag. The delete button goes to mClickListener with the
 * item and its position. Every handler is created on each bind, so it captures the item the
 * recycled holder currently shows.
 */
package com.hjq.shopmodel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.bean.ShopCarBean
import com.pelvatix.utils.Utils
import com.pelvatix.widght.PlusReduceView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R

class ShopCarItemAdapter(layoutResId: Int, list: MutableList<ShopCarBean.ListBean>, listener: ItemListener,
                         clickListener: ItemClickListener<ShopCarBean.ListBean>) : BaseQuickAdapter<ShopCarBean.ListBean, BaseViewHolder>(layoutResId, list) {

    private var mListener: ItemListener = listener
    /**
     * This is the same list the base adapter shows, and the checkbox handler scans it to decide
     * whether every item is checked.
     */
    private var mList: MutableList<ShopCarBean.ListBean> = list
    private var mClickListener: ItemClickListener<ShopCarBean.ListBean> = clickListener

    override fun convert(holder: BaseViewHolder, item: ShopCarBean.ListBean) {
        holder.getView<ImageView>(R.id.img_sel).isSelected = item.isCheck
        ImageLoadUtils.loadImage(holder.getView<ImageView>(R.id.img_pic), item.cover_piic)
        holder.setText(R.id.tv_title, item.goods_name)
        holder.setText(R.id.tv_conent, item.nickname)
        Utils.setPrice(holder.getView<TextView>(R.id.tv_integer), holder.getView<TextView>(R.id.tv_decimal), item.actual_price)
        val img_sel = holder.getView<ImageView>(R.id.img_sel)
        img_sel.setSelected(item.isCheck)
        // total is recomputed on every bind, so actual_price 12.5 with num 3 gives 37.5.
        item.total = item.actual_price * item.num //默认赋值
        val prv_number = holder.getView<PlusReduceView>(R.id.prv_number)
        prv_number.setNumber(item.num)

        /**
         * 获取采购价
         */
        if (item.purchasePrice > 0) {
            val user = UserInfoUtils.getUser()
            if (user.isWholesaler == 1) {//采购商
                holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.VISIBLE)
                holder.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.purchasePrice))
            } else {//非采购商
                holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
            }
        } else {//非采购商
            holder.getView<LinearLayout>(R.id.ll_caigou).setVisibility(View.GONE)
        }

        // shelfStatus 2 shows the selection checkbox and hides rl_share, and any other value does
        // the opposite.
        if (item.shelfStatus == 2) {
            holder.getView<RelativeLayout>(R.id.rl_share).setVisibility(View.GONE)
            holder.getView<ImageView>(R.id.img_sel).setVisibility(View.VISIBLE)
        } else {
            holder.getView<RelativeLayout>(R.id.rl_share).setVisibility(View.VISIBLE)
            holder.getView<ImageView>(R.id.img_sel).setVisibility(View.GONE)
        }

        prv_number.setListener(object : ItemListener {
            override fun onListener(`object`: Any?, i: Int) {
                // The item itself is updated before the callback, so the listener receives an item
                // whose num and total already match the stepper.
                item.num = i
                item.total = item.actual_price * item.num
                mListener!!.onListener(item, i)
            }

        })
        img_sel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.setCheck(!item.isCheck)
                notifyItemChanged(holder.adapterPosition)
                // With three items of which two were checked, checking the third lets the loop
                // finish without a break and sends 1. Unchecking any item sends 0.
                var isAllChoose = true
                var i = 0
                val size: Int = mList.size
                while (i < size) {
                    if (!mList.get(i).isCheck) {
                        isAllChoose = false
                        break
                    }
                    i++
                }
                mListener!!.onListener(-1, if (isAllChoose) 1 else 0)
            }

        })
        holder.getView<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // adapterPosition is read at click time, so the position passed matches where the
                // row sits now.
                mClickListener!!.onItemClick(item, holder.adapterPosition, null)
            }

        })
    }
}
