/*
 * Serves a single shop order: it loads that order's info and sends the cancleShopOrder,
 * remindSendGoods and takeGoods requests for it. Each method builds a UserApi proxy from the
 * shared BaseRequest Retrofit and returns a stream that runs on the IO scheduler and delivers on
 * the main thread. No method keeps state between calls.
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

class ShopOrderDetModel : IModel{

    /**
     * Uses getShopOrderInfo, which yields ShopOrderInfoBean, and forwards body unchanged.
     */
    fun getOrderInfo(body: RequestBody) : Observable<BaseResult<ShopOrderInfoBean>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.getShopOrderInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calls the same cancleShopOrder endpoint as ShopOrderModel.cancleOrder, so any change to that
     * UserApi call affects both models.
     */
    fun cancleOrder(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).cancleShopOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like takeGoods below, this returns only a status string, so the order info must be fetched
     * again to show its new state.
     */
    fun remindSendGoods(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).remindSendGoods(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun takeGoods(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        return single.retrofit.create<UserApi>(UserApi::class.java).takeGoods(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
