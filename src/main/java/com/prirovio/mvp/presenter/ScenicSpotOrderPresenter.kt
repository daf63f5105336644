/*
 * Handles scenic-spot orders: listing them, cancelling one and loading one's detail. Each call
 * passes the caller's type through to the model unchanged. Each call also builds a new
 * BaseObserver, stores it in its own field and subscribes it, and onViewDestroy ends every stored
 * request. Only the list request reports failures to the view; cancel and detail react to success
 * alone and leave errors to BaseObserver.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ScenicSpotOrderBean
import com.prirovio.bean.ScenicSpotOrderDetBean
import com.prirovio.mvp.model.ScenicSpotOrderModel
import com.prirovio.mvp.view.ScenicSpotOrderView

import okhttp3.RequestBody

class ScenicSpotOrderPresenter : BasePresenter<ScenicSpotOrderModel, ScenicSpotOrderView>() {
    private var observer: BaseObserver<ScenicSpotOrderBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<ScenicSpotOrderDetBean>? = null

    /**
     * type is not inspected here; it goes to the model alongside body.
     */
    fun getOrderList(body: RequestBody, type: Int) {
        if (model == null) {
            return
        }
        observer = object : BaseObserver<ScenicSpotOrderBean>() {
            override fun onSuccees(t: BaseResult<ScenicSpotOrderBean>) {
                if (view == null) {
                    return
                }
                // Null results on success are reported the same way as a failed request.
                if (t.results == null) {
                    view.getOrderListFail()
                } else {
                    view.getOrderList(t.results!!)
                }
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                if (view != null) {
                    view.getOrderListFail()
                }
            }

            // The result parameter is declared non-null, so message is read directly. super runs
            // first, then the toast and the failure callback.
            override fun onCodeError(t: BaseResult<ScenicSpotOrderBean>) {
                super.onCodeError(t)
                if (view != null) {
                    ToastUtils.show(t.message)
                    view.getOrderListFail()
                }
            }
        }
        model!!.getOrderList(body, type).subscribe(observer!!)
    }

    fun cancleOrder(body: RequestBody, type: Int) {
        if (model != null) {
            observer1 = object : BaseObserver<String>() {
                // Shows the server's message before telling the view that the cancel went through.
                override fun onSuccees(t: BaseResult<String>) {
                    if (view != null) {
                        ToastUtils.show(t.message)
                        view.cancleOrder()
                    }
                }
            }
            model!!.cancleOrder(body, type).subscribe(observer1!!)
        }
    }

    fun getOrderDet(body: RequestBody, type: Int) {
        if (model != null) {
            observer2 = object : BaseObserver<ScenicSpotOrderDetBean>() {
                override fun onSuccees(t: BaseResult<ScenicSpotOrderDetBean>) {
                    if (view != null) {
                        // The detail results are taken as non-null.
                        view.getOrderDet(t.results!!)
                    }
                }
            }
            model!!.getOrderDet(body, type).subscribe(observer2!!)
        }
    }

    /**
     * Returns early when model is null, so no stored observer is ended in that case.
     */
    override fun onViewDestroy() {
        if (model == null) {
            return
        }
        observer?.let { it.onRequestEnd() }
        observer1?.let { it.onRequestEnd() }
        observer2?.let { it.onRequestEnd() }

    }
}
