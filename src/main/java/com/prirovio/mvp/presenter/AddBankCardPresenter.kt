/*
 * Sends a bank-card addition request through the model and, on success, shows the server message
 * as a toast and notifies the view. The observer is kept in a field so that onViewDestroy can call
 * its onRequestEnd hook.
 */
package com.prirovio.mvp.presenter

import android.content.Context

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.mvp.model.AddBankCardModel
import com.prirovio.mvp.view.AddBankCardView

import okhttp3.RequestBody

class AddBankCardPresenter : BasePresenter<AddBankCardModel, AddBankCardView>() {

    private var observer: BaseObserver<String>? = null

    fun addBankCard(context: Context, body: RequestBody) {
        if (model != null) {
            // apply subscribes before this assignment completes, so the field holds the observer
            // only after subscribe returns.
            observer = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>) {
                    if (view == null) {
                        return
                    }
                    ToastUtils.show(t.message)
                    view.addBankCard()
                }
            }.apply { model!!.addBankCard(body).subscribe(this) }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
        }
    }

}
