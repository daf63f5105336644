/*
 * Drives after-sale handling for a shop order: one method loads the order info, one submits an
 * after-sale request and one sends the approve-or-reject decision, each as its own UserApi call.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//申请售后或通过拒绝申请
class AfterSaleModel : IModel {
    /**
     * Uses the same getShopOrderInfo endpoint as MerchantOrderModel, so both return a
     * ShopOrderInfoBean for a given body.
     */
    fun getOrderInfo(body: RequestBody): Observable<BaseResult<ShopOrderInfoBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getShopOrderInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun afterSale(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).shopAfterSale(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The RequestBody alone carries whether the request is approved or refused; this method adds
     * nothing to it.
     */
    fun passOrRefuse(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).passOrRefuse(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
