/*
 * Binds one goods row. When DingZhiBuyUtils.setGoodsView returns false, the info block is hidden
 * and nothing else is wired. Otherwise the total price is shown at once, and the count stepper and
 * the name and phone fields are wired to write back into the DingZhiShopBean. No tickets are
 * loaded here. Every total recalculation, including the one at bind time, notifies mListener with
 * the row position.
 */
package com.cysatra.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.pelvatix.widght.PlusReduceView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.interfaces.ItemListener
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean.DingZhiShopBean

/**
 * 类名: TrafficAdapter
 * 包名: com.cysatra.adapter
 * 类说明: 车
 */
class TrafficAdapter(
    override val itemViewType: Int,
    override val layoutId: Int,
    private var mListener: ItemListener
) : BaseItemProvider<DingZhiShopBean>() {
    override fun convert(helper: BaseViewHolder, item: DingZhiShopBean) {
        if (!DingZhiBuyUtils.setGoodsView(helper, item)) {
            helper.getView<LinearLayout>(R.id.ll_info).visibility = View.GONE
            return
        }
        helper.getView<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
        // The total is computed from the stored count at bind time, so it is visible before the
        // stepper is touched.
        setTotalPrice(helper, item)
        setCount(helper, item)
        // Type 1 maps the field to userName and type 2 to phone.
        setEditListener(helper.getView<EditText>(R.id.et_name), item, 1)
        setEditListener(helper.getView<EditText>(R.id.et_phone), item, 2)
    }

    /**
     * The watcher is stored in the EditText's tag so it can be found and detached on the next
     * bind.
     */
    private fun setEditListener(editText: EditText, item: DingZhiShopBean, type: Int) {
        // Drop the watcher left by a previous bind so a recycled view doesn't write into another item
        if (editText.getTag() is TextWatcher) {
            editText.removeTextChangedListener(editText.getTag() as TextWatcher)
        }
        // The stored text is restored after the old watcher is removed and before the new one is
        // added, so this setText writes into no bean.
        when (type) {
            1 -> {
                editText.setText(item.userName)
            }
            2 -> {
                editText.setText(item.phone)
            }
        }
        var textWatcher: TextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }


            // The full text is written on every edit; a type other than 1 or 2 writes nothing.
            override fun afterTextChanged(s: Editable) {
                when (type) {
                    1 -> {
                        item.userName = s.toString()
                    }
                    2 -> {
                        item.phone = s.toString()
                    }
                }
            }
        }
        editText.addTextChangedListener(textWatcher)
        editText.setTag(textWatcher)
    }

    /**
     * The stepper count is parsed to Int through its string form, then the total is recomputed.
     */
    private fun setCount(helper: BaseViewHolder, item: DingZhiShopBean) {
        helper.getView<PlusReduceView>(R.id.prv_number).setListener({ bean, count ->
            item.count = count.toString().toInt()
            setTotalPrice(helper, item)
        })
    }

    /**
     * For example, actualPrice 20 and count 2 give totalPrice 40; the owner receives an empty
     * string with this row's position.
     */
    private fun setTotalPrice(helper: BaseViewHolder, item: DingZhiShopBean) {
        item.totalPrice = item.actualPrice * item.count
        helper.setText(R.id.toalPrice, "¥" + item.totalPrice)
        mListener.onListener("", helper.adapterPosition)
    }
}
