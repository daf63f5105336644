/*
 * Drives an order detail screen by sending request bodies through four actions: load, cancel,
 * remind to ship and take goods. Each action stores a fresh observer in its own field and
 * subscribes it to the model's matching request. Success handlers return early once view is null,
 * so a detached screen only misses the callback. onViewDestroy then calls onRequestEnd on whatever
 * observers were stored. An action called twice keeps only its newer observer there.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.mvp.model.ShopOrderDetModel
import com.prirovio.mvp.view.ShopOrderDetView

import okhttp3.RequestBody

/**
 * Description:订单详情
 */

class ShopOrderDetPresenter : BasePresenter<ShopOrderDetModel, ShopOrderDetView>() {

    private var observer: BaseObserver<ShopOrderInfoBean>? = null

    private var observer1: BaseObserver<String>? = null

    private var observer2: BaseObserver<String>? = null

    private var observer3: BaseObserver<String>? = null

    fun getOrderInfo(body: RequestBody) {
        model ?: return

        observer = object : BaseObserver<ShopOrderInfoBean>() {

            override fun onSuccees(t: BaseResult<ShopOrderInfoBean>) {
                view ?: return
                view?.getOrderInfo(t.results)
            }
        }

        model?.getOrderInfo(body)?.subscribe(observer as BaseObserver<ShopOrderInfoBean>)
    }

    fun cancleOrder(body: RequestBody) {
        model ?: return

        observer1 = object : BaseObserver<String>() {

            // The parameter is nullable here, so the message is read with a safe call and a null
            // result shows a toast with no message.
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

            // Unlike cancel and take goods, a successful reminder only shows the server message
            // and calls nothing on the view.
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

    /**
     * Fields still null because their action never ran are skipped by the safe calls.
     */
    override fun onViewDestroy() {
        model ?: return

        observer?.onRequestEnd()
        observer1?.onRequestEnd()
        observer2?.onRequestEnd()
        observer3?.onRequestEnd()
    }
}
