/*
 * A quantity stepper that keeps an integer count between min and max, shows it in a text view and
 * reports changes to an optional ItemListener. The plus and minus buttons change the count by one.
 * setNumber, setMin and setMax change state without notifying the listener or re-checking bounds.
 */
package com.pelvatix.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelvatix.R
import com.common.interfaces.ItemListener

class PlusReduceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener: ItemListener? = null
    private var min: Int = 1
    private var max: Int = 100

    private var number = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_add_reduce, this, true)


        findViewById<ImageView>(R.id.btn_reduce).setOnClickListener {
            // At the lower bound the count is only redrawn. For example, with min 1 and number 1,
            // a tap leaves 1 and the listener is not called.
            if (number - 1 < min) {
                findViewById<TextView>(R.id.tv_goods_number).text = number.toString()
            } else {
                number--
                findViewById<TextView>(R.id.tv_goods_number).text = number.toString()
                if (listener != null) {
                    listener?.onListener("", number)
                }
            }
        }


        findViewById<ImageView>(R.id.btn_plus).setOnClickListener {
            if (number + 1 > max) {
                findViewById<TextView>(R.id.tv_goods_number).text = number.toString()
            } else {
                number++
                findViewById<TextView>(R.id.tv_goods_number).text = number.toString()
            }

            // Unlike the minus button, this notifies on every tap, so at max 100 a tap still
            // reports 100.
            if (listener != null) {
                listener?.onListener("", number)
            }
        }
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    fun setMin(min: Int) {
        this.min = min
    }

    fun setMax(max: Int) {
        this.max = max
    }

    /**
     * This does not clamp to min or max and does not notify the listener.
     */
    fun setNumber(number: Int) {
        this.number = number
        findViewById<TextView>(R.id.tv_goods_number).text = number.toString()

    }

    fun getNumber(): Int {
        return number
    }
}
