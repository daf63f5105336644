/*
 * Loads an order list and order details, and cancels orders, through the model. The list request
 * is the only one with failure handling: network failures, server code errors and a success with
 * null results all end in getOrderListFail on the view. So each attached-view outcome of the list
 * request ends in either getOrderList or getOrderListFail. onViewDestroy calls onRequestEnd on all
 * three observers.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.DingZhiOrderBean
import com.prirovio.bean.DingZhiOrderDetBean
import com.prirovio.mvp.model.DingZhiOrderModel
import com.prirovio.mvp.view.DingZhiOrderView

import okhttp3.RequestBody

class DingZhiOrderPresenter : BasePresenter<DingZhiOrderModel, DingZhiOrderView>() {
    private var observer: BaseObserver<DingZhiOrderBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<DingZhiOrderDetBean>? = null

    fun getOrderList(body: RequestBody) {
        if (model != null) {
            observer = object : BaseObserver<DingZhiOrderBean>() {
                override fun onSuccees(t: BaseResult<DingZhiOrderBean>) {
                    if (view == null) {
                        return
                    }
                    // A success with no results goes to the failure callback instead of the cast
                    // below, which would throw on null.
                    if (t.results == null) {
                        view.getOrderListFail()
                        return
                    }

                    view.getOrderList(t.results as DingZhiOrderBean)
                }

                // super is not called, so any default failure handling in BaseObserver is skipped
                // for this request.
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    if (view != null) {
                        view.getOrderListFail()
                    }
                }


                override fun onCodeError(t: BaseResult<DingZhiOrderBean>) {
                    // The base handling runs first. Then the server message is shown as a toast
                    // and the view is told the load failed.
                    super.onCodeError(t)
                    if (view != null) {
                        ToastUtils.show(t.message)
                        view.getOrderListFail()
                    }
                }
            }.apply { model!!.getOrderList(body).subscribe(this) }
        }
    }

    /**
     * On success this only shows the message as a toast and signals the view; the list is not
     * reloaded here.
     */
    fun cancleOrder(body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<String>() {
                override fun onSuccees(t: BaseResult<String>) {
                    if (view != null) {
                        ToastUtils.show(t.message)
                        view.cancleOrder()
                    }
                }


            }.apply { model!!.cancleOrder(body).subscribe(this) }
        }
    }

    fun getOrderDet(body: RequestBody) {
        if (model != null) {
            observer2 = object : BaseObserver<DingZhiOrderDetBean>() {
                override fun onSuccees(t: BaseResult<DingZhiOrderDetBean>) {
                    if (view != null) {
                        view.getOrderDet(t.results as DingZhiOrderDetBean)
                    }
                }

            }.apply {
                model!!.getOrderDet(body).subscribe(this)
            }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
            observer1?.onRequestEnd()
            observer2?.onRequestEnd()
        }
    }
}
