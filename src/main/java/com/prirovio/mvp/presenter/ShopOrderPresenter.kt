/*
 * Drives an order list screen with the same four request flows as the order detail presenter, each
 * with its own stored observer. The list request is the only one that also handles failures. A
 * null result, a transport failure and an error code all end in getOrderListFail, so the view has
 * a single path for leaving a loading state. onViewDestroy calls onRequestEnd on each stored
 * observer.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ShopOrderBean
import com.prirovio.mvp.model.ShopOrderModel
import com.prirovio.mvp.view.ShopOrderView

import okhttp3.RequestBody

/**
 * Description:我的订单
 */

class ShopOrderPresenter : BasePresenter<ShopOrderModel, ShopOrderView>() {

    private var observer: BaseObserver<ShopOrderBean>? = null

    private var observer1: BaseObserver<String>? = null

    private var observer2: BaseObserver<String>? = null

    private var observer3: BaseObserver<String>? = null

    fun getOrderList(body: RequestBody) {
        model ?: return

        observer = object : BaseObserver<ShopOrderBean>() {

            override fun onSuccees(t: BaseResult<ShopOrderBean>) {
                view ?: return

                // A success response can still carry no results. For example, results of null goes
                // to the fail path instead of passing null to getOrderList.
                if (t.results == null) {
                    view?.getOrderListFail()
                } else {
                    view?.getOrderList(t.results)
                }
            }

            // This handler has no view null guard and does not call super, so only the view's fail
            // callback runs on a network or other error.
            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                view?.getOrderListFail()
            }

            // super.onCodeError runs first. The guard then stops the toast and the fail callback
            // once the view is gone.
            override fun onCodeError(t: BaseResult<ShopOrderBean>?) {
                super.onCodeError(t)
                view ?: return
                ToastUtils.show(t?.message)
                view?.getOrderListFail()
            }
        }

        model?.getOrderList(body)?.subscribe(observer as BaseObserver<ShopOrderBean>)
    }

    fun cancleOrder(body: RequestBody) {
        model ?: return

        observer1 = object : BaseObserver<String>() {

            override fun onSuccees(t: BaseResult<String>?) {
                view ?: return
                ToastUtils.show(t?.message)
                view?.cancleOrder()
            }
        }

        model?.cancleOrder(body)?.subscribe(observer1 as BaseObserver<String>)
    }

    /**
     * 提醒发货
     */
    fun remindSendGoods(body: RequestBody) {
        model ?: return

        observer2 = object : BaseObserver<String>() {

            // A successful reminder shows the server message only and triggers no view update.
            override fun onSuccees(t: BaseResult<String>?) {
                view ?: return
                ToastUtils.show(t?.message)
            }
        }

        model?.remindSendGoods(body)?.subscribe(observer2 as BaseObserver<String>)
    }

    fun takeGoods(body: RequestBody) {
        model ?: return

        observer3 = object : BaseObserver<String>() {

            override fun onSuccees(t: BaseResult<String>?) {
                view ?: return
                ToastUtils.show(t?.message)
                view?.takeGoods()
            }
        }

        model?.takeGoods(body)?.subscribe(observer3 as BaseObserver<String>)
    }

    override fun onViewDestroy() {
        model ?: return

        observer?.onRequestEnd()
        observer1?.onRequestEnd()
        observer2?.onRequestEnd()
        observer3?.onRequestEnd()
    }
}
