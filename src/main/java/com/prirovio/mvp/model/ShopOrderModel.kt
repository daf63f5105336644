/*
 * Wraps the shop order list and the per-order actions as Rx streams that run on the IO scheduler
 * and deliver on the main thread. The list comes from getShopOrderList as a ShopOrderBean result.
 * Cancel, remindSendGoods and takeGoods only yield BaseResult<String>, so a caller must call
 * getOrderList again to see the list change.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopOrderBean
import com.prirovio.interfaces.UserApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ShopOrderModel : IModel{

    fun getOrderList(body: RequestBody) : Observable<BaseResult<ShopOrderBean>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.getShopOrderList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Identical to ShopOrderDetModel.cancleOrder: both send body to cancleShopOrder.
     */
    fun cancleOrder(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).cancleShopOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun remindSendGoods(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).remindSendGoods(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Also shared with ShopOrderDetModel. The request runs only once the stream is subscribed, and
     * each new subscription sends it again.
     */
    fun takeGoods(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).takeGoods(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
