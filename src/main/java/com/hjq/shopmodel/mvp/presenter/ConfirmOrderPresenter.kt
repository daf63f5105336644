/*
 * Fetches the default address, submits an order and loads order info for a ConfirmOrderView, with
 * one observer field for each request. Results go to the view unchanged, and only submit also
 * shows the server message. Requests are skipped when model is null and callbacks when view is
 * null, and onViewDestroy calls onRequestEnd on each observer that has been created.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context

import com.common.bean.AddrBean
import com.common.bean.OrderInfoBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.bean.SubmitOrderBean
import com.hjq.shopmodel.mvp.model.ConfirmOrderModel
import com.hjq.shopmodel.mvp.view.ConfirmOrderView

import okhttp3.RequestBody

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderModel, ConfirmOrderView>() {
    private var observer: BaseObserver<List<AddrBean>>? = null
    private var observer1: BaseObserver<SubmitOrderBean>? = null
    private var observer2: BaseObserver<OrderInfoBean>? = null

    fun getDefaultAddr() {
        if (model != null) {
            // Only success is overridden, so failures and error codes are left to BaseObserver's
            // own handling.
            observer = object : BaseObserver<List<AddrBean>>() {
                override fun onSuccees(t: BaseResult<List<AddrBean>>) {
                    if (view != null) {
                        // The whole results list is passed on, and no single entry is chosen here.
                        view.getDefaultAddr(t.results)
                    }
                }
            }
            model.getDefaultAddr().subscribe(observer!!)
        }
    }

    fun submit(context: Context, body: RequestBody) {
        if (model != null) {
            // The body is handed to the model as given, and this presenter neither builds nor
            // reads it.
            observer1 = object : BaseObserver<SubmitOrderBean>(context, true, "") {
                override fun onSuccees(t: BaseResult<SubmitOrderBean>) {
                    if (view != null) {
                        ToastUtils.show(t.message)
                        view.submit(t.results)
                    }
                }
            }
            // Calling submit again replaces observer1, so onViewDestroy reaches only the newest
            // submit observer.
            model.submit(body).subscribe(observer1!!)
        }
    }

    fun getOrderInfo(context: Context, body: RequestBody) {
        if (model != null) {
            // Set up the same way as submit, but no message is shown on success.
            observer2 = object : BaseObserver<OrderInfoBean>(context, true, "") {
                override fun onSuccees(t: BaseResult<OrderInfoBean>) {
                    if (view != null) {
                        view.getOrderInfo(t.results)
                    }
                }
            }
            model.getOrderInfo(body).subscribe(observer2!!)
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
            if (observer1 != null) observer1!!.onRequestEnd()
            if (observer2 != null) observer2!!.onRequestEnd()
        }
    }
}
