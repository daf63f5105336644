/*
 * Bottom dialog that collects one line of text, a tracking number when source is 1 or a reason
 * otherwise, and passes it to the listener on confirm. Blank input shows the title as a toast and
 * keeps the dialog open, so setTitle should be called after construction to give that toast its
 * text.
 */
package com.prirovio.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.common.dialog.BaseDialog
import com.common.interfaces.ItemListener
import com.common.utils.ToastUtils
import com.prirovio.R

class SendOutGoodsDialog : BaseDialog {
    private var mListener: ItemListener? = null
    /**
     * Also serves as the toast message when the visible field is left blank.
     */
    private var title = ""
    private var mSource = 1

    constructor(context: Context, layout: Int, source: Int, listener: ItemListener) : super(
        context, layout
    ) {
        mListener = listener
        mSource = source
        setGravity(Gravity.BOTTOM)
        // source 1 asks for a tracking number, anything else for a reason
        if (mSource == 1) {
            findViewById<View>(R.id.et_order_number).visibility = View.VISIBLE
            findViewById<View>(R.id.et_reason).visibility = View.GONE
        } else {
            findViewById<View>(R.id.et_order_number).visibility = View.GONE
            findViewById<View>(R.id.et_reason).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only the field made visible in the constructor is checked and sent.
                if (mSource == 1) {
                    if ((findViewById<View>(R.id.et_order_number) as EditText).text.toString()
                            .trim().isEmpty()
                    ) {
                        ToastUtils.show(title)
                        return
                    } else {
                        // The listener receives the trimmed text and a fixed 0 as its second
                        // argument.
                        mListener!!.onListener(
                            (findViewById<View>(R.id.et_order_number) as EditText).text.toString()
                                .trim(), 0
                        )
                    }
                } else {
                    if ((findViewById<View>(R.id.et_reason) as EditText).text.toString().trim().isEmpty()) {
                        ToastUtils.show(title)
                        return
                    } else {
                        mListener!!.onListener(
                            (findViewById<View>(R.id.et_reason) as EditText).text.toString()
                                .trim(), 0
                        )
                    }
                }
                (findViewById<View>(R.id.et_order_number) as EditText).setText("")
                // Reached only after a non-blank value has been passed on.
                dismiss()
            }
        })
    }

    /**
     * Sets both the visible heading and the text of the blank-input toast.
     */
    fun setTitle(title: String) {
        this.title = title;
        findViewById<TextView>(R.id.tv_title).setText(title)
    }

    /**
     * Changes only the tracking-number field's hint and leaves the reason field untouched.
     */
    fun setHint(hint: String) {
        (findViewById<TextView>(R.id.et_order_number)).hint = hint
    }
}
