/*
 * Fetches order info and sends after-sale and pass-or-refuse requests, each mapped to its own view
 * callback. The two action methods share the observer1 field, so a later call replaces the earlier
 * observer, and onViewDestroy reaches only the most recent one. Success messages are shown as
 * toasts before the view is told.
 */
package com.prirovio.mvp.presenter

import android.content.Context

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.mvp.model.AfterSaleModel
import com.prirovio.mvp.view.AfterSaleView

import okhttp3.RequestBody

class AfterSalePresenter : BasePresenter<AfterSaleModel, AfterSaleView>() {

    private var observer: BaseObserver<ShopOrderInfoBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<String>? = null

    fun getOrderInfo(body: RequestBody) {
        if (model != null) {
            observer = object : BaseObserver<ShopOrderInfoBean>() {
                override fun onSuccees(t: BaseResult<ShopOrderInfoBean>) {
                    if (view == null) {
                        return
                    }
                    view.getOrderInfo(t.results as ShopOrderInfoBean)
                }
            }.apply { model!!.getOrderInfo(body).subscribe(this) }
        }
    }

    fun afterSale(context: Context, body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<String>(context, true, "") {
                // The result parameter is nullable here, so the message is read with a safe call.
                // A null result passes null to the toast and still calls afterSale on the view.
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.afterSale()
                    }
                }
            }.apply { model!!.afterSale(body).subscribe(this) }
        }
    }

    fun passOrRefuse(context: Context, body: RequestBody) {
        if (model != null) {
            // Writes to observer1, the same field afterSale uses, and replaces any observer it
            // held.
            observer1 = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.passOrRefuse()
                    }
                }
            }.apply { model!!.passOrRefuse(body).subscribe(this) }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
            observer1?.onRequestEnd()
        }
    }
}
