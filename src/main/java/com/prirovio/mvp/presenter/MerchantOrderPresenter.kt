/*
 * Drives a merchant's order screen: paging the order list, marking an order as shipped and loading
 * one order's detail. Each action creates its own BaseObserver, keeps it in a dedicated field and
 * subscribes it to the model's observable, so one action does not replace another's observer. The
 * order list reports null results, failures and server code errors through getOrderListFail.
 * Shipping and detail react only to success. onViewDestroy calls onRequestEnd on every stored
 * observer, but it skips all of them when model is null.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ShopOrderBean
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.mvp.model.MerchantOrderModel
import com.prirovio.mvp.view.MerchantOrderView

import io.reactivex.Observable

import okhttp3.RequestBody

class MerchantOrderPresenter : BasePresenter<MerchantOrderModel, MerchantOrderView>(){
    private var observer: BaseObserver<ShopOrderBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<ShopOrderInfoBean>? = null

    fun getOrderList(body: RequestBody){
        if (model!=null) {
            observer = object : BaseObserver<ShopOrderBean>() {
                override fun onSuccees(t: BaseResult<ShopOrderBean>) {
                    if (view==null){
                        return
                    }
                    if(t.results== null){
                        view.getOrderListFail()
                    }else {
                        view.getOrderList(t.results!!)
                    }
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    if (view!=null){
                        view.getOrderListFail()
                    }
                }
                // Runs BaseObserver's own code-error handling first, then shows the server message
                // and reports the failure.
                override fun onCodeError(t: BaseResult<ShopOrderBean>?) {
                    super.onCodeError(t)
                    if (view!=null){
                        ToastUtils.show(t?.message)
                        view.getOrderListFail()
                    }
                }
            }
            model!!.getOrderList(body).subscribe(observer!!)
        }
    }

    fun sendOutGoods(body: RequestBody){
        if (model!=null) {
            observer1 = object : BaseObserver<String>() {
                // The result is nullable here, so its message is read with a safe call.
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view!=null){
                        ToastUtils.show(t?.message)
                        view.sendOutGoods()
                    }
                }
            }
            // The model's return type is nullable, so the observer subscribes only when an
            // observable comes back. Otherwise no request is made and the view is never told.
            val observable: Observable<BaseResult<String>>? = this.model!!.sendOutGoods(body)
            if (observable!=null){
                observable.subscribe(observer1!!)
            }
        }
    }

    fun getOrderDet(body: RequestBody){
        if (model!=null) {
            observer2 = object : BaseObserver<ShopOrderInfoBean>() {
                override fun onSuccees(t: BaseResult<ShopOrderInfoBean>) {
                    if (view==null){
                        return
                    }
                    // The detail results are assumed to be non-null.
                    view.getOrderDet(t.results!!)
                }
            }
            model!!.getOrderDet(body).subscribe(observer2!!)
        }
    }

    override fun onViewDestroy() {
        if (model==null){
            return
        }

        observer?.let { it.onRequestEnd() }
        observer1?.let { it.onRequestEnd() }
        observer2?.let { it.onRequestEnd() }

    }
}
