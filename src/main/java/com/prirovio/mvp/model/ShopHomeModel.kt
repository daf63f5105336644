/*
 * Provides the two shop home requests, shop info and statistics, as Rx streams that do the network
 * work on the IO scheduler and deliver results on the Android main thread.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopInfoBean
import com.prirovio.bean.StatisticsInfoBean
import com.prirovio.interfaces.UserApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ShopHomeModel : IModel{

    /**
     * Takes no body and calls the parameterless getShopInfo. ShopManagerModel instead sends a body
     * to a getShopInfo variant that returns ShopManagerBean.
     */
    fun getShopInfo() : Observable<BaseResult<ShopInfoBean>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.getShopInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getStatisticsInfo(body : RequestBody) : Observable<BaseResult<StatisticsInfoBean>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        // body is passed to getStatisticsInfo as given.
        return userApi.getStatisticsInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
