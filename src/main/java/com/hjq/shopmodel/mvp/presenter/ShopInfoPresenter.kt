/*
 * Loads a shop's goods list, shop info and goods categories for a ShopView. Each method creates a
 * new observer only when a model is present, subscribes it to the model's observable, and passes
 * the unwrapped results to the view if one is attached. Only the goods list reports failures: a
 * network failure or an error code both call getGoodsListFail, and an error code also shows the
 * server message as a toast. The other two rely on BaseObserver defaults. Each observer is kept in
 * its own field so onViewDestroy can end all three requests.
 */
package com.hjq.shopmodel.mvp.presenter

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.bean.ShopBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.ShopModel
import com.hjq.shopmodel.mvp.view.ShopView
import okhttp3.RequestBody

class ShopInfoPresenter : BasePresenter<ShopModel, ShopView>() {

    private var observer: BaseObserver<GoodsBean>? = null
    private var observer1: BaseObserver<ShopBean>? = null
    private var observer2: BaseObserver<MutableList<GoodsSortBean>>? = null

    fun getGoodsList(body: RequestBody) {
        if (null != model) {
            observer = object : BaseObserver<GoodsBean>() {
                override fun onSuccees(t: BaseResult<GoodsBean>?) {
                    if (null != view) {
                        // The double !! requires both the result and its results to be non-null;
                        // otherwise this throws a NullPointerException.
                        view.getGoodsList(t!!.results!!)
                    }
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    if (null != view) {
                        view.getGoodsListFail()
                    }
                }

                override fun onCodeError(t: BaseResult<GoodsBean>?) {
                    // The toast and the failure callback run only while a view is attached, after
                    // the base handling.
                    super.onCodeError(t)
                    if (null != view) {
                        ToastUtils.show(t?.message)
                        view.getGoodsListFail()
                    }
                }
            }
            // If the model returns a null observable, the observer is assigned but never
            // subscribed.
            model.getGoodsList(body)?.subscribe(observer!!)
        }
    }

    fun getShopInfo(body: RequestBody) {
        if (null != model) {
            observer1 = object : BaseObserver<ShopBean>() {
                override fun onSuccees(t: BaseResult<ShopBean>?) {
                    if (null != view) {
                        view.getShopInfo(t!!.results!!)
                    }
                }
            }
            model.getShopInfo(body)?.subscribe(observer1!!)
        }
    }

    fun getGoodsType(body: RequestBody) {
        if (null != model) {
            observer2 = object : BaseObserver<MutableList<GoodsSortBean>>() {
                override fun onSuccees(t: BaseResult<MutableList<GoodsSortBean>>?) {
                    if (null != view) {
                        view.getGoodsType(t!!.results!!)
                    }
                }
            }
            model.getGoodsType(body)?.subscribe(observer2!!)
        }
    }

    /**
     * Observers for requests never made are still null and are skipped by the safe calls.
     */
    override fun onViewDestroy() {
        if (null != model) {
            observer?.onRequestEnd()
            observer1?.onRequestEnd()
            observer2?.onRequestEnd()
        }
    }
}
