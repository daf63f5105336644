/*
 * Serves the merchant side of shop orders: listing orders, loading one order and the sendOutGoods
 * action. Each method creates its own UserApi proxy from BaseRequest's Retrofit instance and
 * returns an Observable that works on the io scheduler and reports on the main thread, so nothing
 * is cached between calls.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopOrderBean
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//商家订单
class MerchantOrderModel : IModel {
    /**
     * getOrderInfo and getOrderDet both call getShopOrderInfo with the given body, so they return
     * the same data for the same request.
     */
    fun getOrderInfo(body: RequestBody): Observable<BaseResult<ShopOrderInfoBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getShopOrderInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getOrderList(body: RequestBody): Observable<BaseResult<ShopOrderBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getMerchantOrderList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Named sendOutGoods but posts to UserApi.takeGoods; look for takeGoods when tracing the
     * endpoint.
     */
    fun sendOutGoods(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).takeGoods(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getOrderDet(body: RequestBody): Observable<BaseResult<ShopOrderInfoBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getShopOrderInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
