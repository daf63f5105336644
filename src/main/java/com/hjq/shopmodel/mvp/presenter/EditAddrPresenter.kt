/*
 * Sends a new address for an EditAddrView, then shows the server message and calls view.addAddr on
 * success. The observer is kept in a field so that onViewDestroy can call onRequestEnd on it.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.EditAddrModel
import com.hjq.shopmodel.mvp.view.EditAddrView

import okhttp3.RequestBody

class EditAddrPresenter : BasePresenter<EditAddrModel, EditAddrView>() {
    private var observer: BaseObserver<String>? = null


    fun addAddr(context: Context, body: RequestBody) {
        if (model != null) {
            observer = object : BaseObserver<String>(context, true, "") {
                // Only success is overridden, so failures and error codes go to BaseObserver's
                // handling.
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t!!.message)
                        view.addAddr()
                    }
                }
            }
            // A null from model.addAddr means nothing is subscribed, though observer is still set.
            model.addAddr(body)?.subscribe(observer!!)
        }
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
        }
    }
}
