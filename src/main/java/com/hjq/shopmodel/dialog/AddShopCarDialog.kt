/*
 * Bottom-sheet dialog for choosing a quantity of one goods item before confirming. setData fills
 * the image, price, stock and optional purchase price, and caps the PlusReduceView at the stock.
 * The stepper's callback keeps number and the selected-count label in step. Pressing btn_define
 * hands number to the listener registered through setListener, then dismisses the dialog.
 */
package com.hjq.shopmodel.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelvatix.utils.Utils
import com.pelvatix.widght.PlusReduceView
import com.common.R
import com.common.dialog.BaseDialog
import com.common.interfaces.ItemListener
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.UserInfoUtils
import com.common.widget.ECornerImageView

class AddShopCarDialog(context: Context, layout: Int) : BaseDialog(context, layout) {
    private var listener: ItemListener? = null
    /**
     * Starts at 1 and is replaced by each value the PlusReduceView reports, so confirming without
     * touching the stepper sends 1.
     */
    private var number=1
    init {
        setGravity(Gravity.BOTTOM)
        setAnimations(R.style.AnimSheetBottom)
        findViewById<PlusReduceView>(com.hjq.shopmodel.R.id.prv_number).setListener(ItemListener { _, position ->
            number=position
            findViewById<TextView>(com.hjq.shopmodel.R.id.tv_sel_number).text ="已选${position}件"
        })

        findViewById<TextView>(com.hjq.shopmodel.R.id.btn_define).setOnClickListener{
            // Because of ?., nothing is delivered when setListener was never called, though the
            // dialog still closes. The string argument is always empty.
            listener?.onListener("",number)
            dismiss()
        }
    }

    fun setData(pic: String,price: Float,stock: Int,purchasePrice:Float ) {
        ImageLoadUtils.loadImage(findViewById<ECornerImageView>(com.hjq.shopmodel.R.id.img_pic),pic)
        Utils.setPrice(findViewById<TextView>(com.hjq.shopmodel.R.id.tv_integer),findViewById<TextView>(com.hjq.shopmodel.R.id.tv_decimal),price)
        findViewById<TextView>(com.hjq.shopmodel.R.id.tv_stock).setText("库存剩余"+stock+"件")
        findViewById<PlusReduceView>(com.hjq.shopmodel.R.id.prv_number).setMax(stock)

        // Here ll_caigou is hidden with INVISIBLE rather than GONE, so its space in the layout is
        // kept. For example, a purchasePrice of 0 hides it without reading the user.
        if (purchasePrice>0){
            val userinfo= UserInfoUtils.getUser()
            if (userinfo.isWholesaler==1){
                findViewById<LinearLayout>(com.hjq.shopmodel.R.id.ll_caigou).visibility = View.VISIBLE
                findViewById<TextView>(com.hjq.shopmodel.R.id.tv_caigou_price).setText("¥ "+ MoneyUtils.getTwoDecimal(purchasePrice))
            }else{
                findViewById<LinearLayout>(com.hjq.shopmodel.R.id.ll_caigou).visibility = View.INVISIBLE

            }
        }else{
            findViewById<LinearLayout>(com.hjq.shopmodel.R.id.ll_caigou).visibility = View.INVISIBLE

        }

    }
    fun setListener(listener: ItemListener) {
        this.listener = listener
    }
}
