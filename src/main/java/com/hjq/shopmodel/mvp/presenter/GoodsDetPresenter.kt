/*
 * Drives a goods detail screen: loading the item, adding it to the cart, buying it now and
 * collecting it, each through its own observer field. Successful writes show the server message,
 * except buyNow, which only notifies the view. Only addShopCar handles error codes itself, by
 * showing the message. Requests need a non-null model and callbacks a non-null view, and
 * onViewDestroy ends each stored observer.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context

import com.pelvatix.bean.GoodsDetBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.GoodsDetModel
import com.hjq.shopmodel.mvp.view.GoodsDetView

import okhttp3.RequestBody

class GoodsDetPresenter : BasePresenter<GoodsDetModel, GoodsDetView>() {
    private var observer: BaseObserver<GoodsDetBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<String>? = null
    private var observer3: BaseObserver<String>? = null
    /**
     * goodsId goes to the model unchanged, with no range check here, so zero or negative ids are
     * passed through.
     */
    fun getGoodsDet(goodsId: Int) {
        if (model != null) {
            observer = object : BaseObserver<GoodsDetBean>() {
                override fun onSuccees(t: BaseResult<GoodsDetBean>?) {
                    if (view != null) {
                        // t and results are force-unwrapped, so the view only ever receives a
                        // non-null GoodsDetBean.
                        view.getGoodsDet(t!!.results!!)
                    }
                }
            }
            model.getGoodsDet(goodsId)?.subscribe(observer!!)
        }
    }

    fun addShopCar(context: Context, body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.addShopCarSuccess()
                    }
                }

                override fun onCodeError(t: BaseResult<String>?) {
                    // super.onCodeError runs first and the server message follows;
                    // addShopCarSuccess is not called on an error code.
                    super.onCodeError(t)
                    if (view != null) {
                        ToastUtils.show(t?.message)
                    }
                }

            }
            model.addShopCar(body)?.subscribe(observer1!!)
        }
    }

    fun buyNow(context: Context, body: RequestBody) {
        if (model != null) {
            // Unlike addShopCar, success shows no message here and error codes get no extra
            // handling.
            observer2 = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        view.buyNowSuccess()
                    }
                }
            }
            model.buyNow(body)?.subscribe(observer2!!)
        }
    }

    fun collection(context: Context, body: RequestBody) {
        if (model != null) {
            observer3 = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.collection()
                    }
                }
            }
            // Each collection call creates a new observer and replaces observer3, so only the
            // latest one is ended on destroy.
            model.collection(body)?.subscribe(observer3!!)
        }
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
            if (observer1 != null) observer1!!.onRequestEnd()
            if (observer2 != null) observer2!!.onRequestEnd()
            if (observer3 != null) observer3!!.onRequestEnd()
        }
    }
}
