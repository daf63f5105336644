/*
 * Shows a centered confirmation dialog six-sevenths of the screen wide, with a title set through
 * setTitle. Cancel only dismisses the dialog, while confirm first reports to the registered
 * listener and then dismisses it.
 */
package com.pelvatix.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.pelvatix.R
import com.common.dialog.BaseDialog
import com.common.interfaces.ItemListener
import com.common.utils.PxUtils

/*
 * 删除确认
 */
class DeleteConfirmationDialog(context: Context, layout: Int) : BaseDialog(context, layout) {

    private lateinit var mListener: ItemListener

    init {
        setGravity(Gravity.CENTER)
        setWidth(PxUtils.getScreenWidth(context) * 6 / 7)
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // mListener is lateinit, so setListener must run before the user confirms or this
            // throws; the listener receives an empty string and 1.
            mListener.onListener("", 1)
            dismiss()
        }
    }

    /*
     * 设置标题
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /*
     * 设置监听
     */
    fun setListener(listener: ItemListener) {
        mListener = listener
    }
}
