/*
 * Sends a withdrawal request body through the model and, on success, shows the server message and
 * notifies the view. The observer is built with a context, so a missing model returns before any
 * request starts.
 */
package com.prirovio.mvp.presenter

import android.content.Context

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.mvp.model.WithdrawalModel
import com.prirovio.mvp.view.WithdrawalView

import okhttp3.RequestBody

/**
 * Description:提现
 */

class WithdrawalPresenter : BasePresenter<WithdrawalModel, WithdrawalView>() {

    private var observer: BaseObserver<String>? = null

    fun withdrawal(context: Context, body: RequestBody) {
        model ?: return

        observer = object : BaseObserver<String>(context, true, "") {

            override fun onSuccees(t: BaseResult<String>) {
                view ?: return
                ToastUtils.show(t.message)
                view?.withdrawal()
            }
        }

        model?.withdrawal(body)?.subscribe(observer as BaseObserver<String>)
    }

    /**
     * onRequestEnd runs on the last withdrawal observer, if any was created.
     */
    override fun onViewDestroy() {
        model ?: return

        observer?.onRequestEnd()

    }
}
