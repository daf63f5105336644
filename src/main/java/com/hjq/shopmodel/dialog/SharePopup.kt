/*
 * Popup attached to a view that offers two share choices. Each option calls its ShareCallBack
 * method and then dismisses the popup.
 */
package com.hjq.shopmodel.dialog

import android.content.Context
import android.widget.TextView

import com.hjq.shopmodel.R
import com.lxj.xpopup.core.AttachPopupView

class SharePopup(context: Context,callback:ShareCallBack) : AttachPopupView(context) {
     var callBack:ShareCallBack
      init {
          this.callBack=callback
      }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_share
    }

    /**
     * Looks up the two options in the popup_share layout named by getImplLayoutId and binds one
     * callback method to each.
     */
    override fun onCreate() {
        super.onCreate()
        val tvShareShib: TextView = findViewById(R.id.tv_share_shib)
        val tvShareWx: TextView = findViewById(R.id.tv_share_wx)
        tvShareShib.setOnClickListener {
            callBack.shareShib()
            dismiss()
        }
        tvShareWx.setOnClickListener {
            callBack.shareWx()
            dismiss()
        }
    }

    interface ShareCallBack {
        fun shareShib()
        fun shareWx()
    }
}
