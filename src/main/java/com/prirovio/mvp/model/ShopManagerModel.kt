/*
 * Reads and saves shop management data through UserApi. Each call builds a new Retrofit proxy and
 * returns a stream that runs on the IO scheduler and delivers on the Android main thread.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopManagerBean
import com.prirovio.interfaces.UserApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ShopManagerModel : IModel{

    /**
     * Calls the getShopInfo variant that takes a body and yields ShopManagerBean, not
     * ShopHomeModel's bodyless call.
     */
    fun getShopInfo(body: RequestBody) : Observable<BaseResult<ShopManagerBean>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.getShopInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The save only yields a BaseResult<String>, so no updated ShopManagerBean comes back.
     */
    fun addShopInfo(body: RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.addShopInfo(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
