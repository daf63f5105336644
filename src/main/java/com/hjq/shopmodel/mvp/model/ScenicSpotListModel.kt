/*
 * Loads a list for one of six categories chosen by an integer type, returning an Observable that
 * makes the request on the IO scheduler and emits on the Android main thread. Types 1 to 6 line up
 * with the submit endpoints in ScenicSpotBookModel, in the same order.
 */
package com.hjq.shopmodel.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.ScenicSpotListBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ScenicSpotListModel : IModel {
    fun getScenicSpotList(body: RequestBody, type: Int): Observable<BaseResult<ScenicSpotListBean>> {
        val observable = BaseRequest.getInstance().retrofit.create(ShopApi::class.java).let {
            // Each of 1 to 6 picks its own list endpoint; for example, type 4 calls getYangList.
            // Anything else, including 0 or a negative value, yields null.
            when (type) {
                1 -> {
                    it.getScenicSpotList(body).subscribeOn(Schedulers.io())
                }
                2 -> {
                    it.getFoodList(body).subscribeOn(Schedulers.io())
                }
                3 -> {
                    it.getWanList(body).subscribeOn(Schedulers.io())
                }
                4 -> {
                    it.getYangList(body).subscribeOn(Schedulers.io())
                }
                5 -> {
                    it.getWuList(body).subscribeOn(Schedulers.io())
                }
                6 -> {
                    it.getJiaoList(body).subscribeOn(Schedulers.io())
                }
                else -> null
            }
        }
        // A null observable throws UninitializedPropertyAccessException synchronously; callers
        // must pass a type from 1 to 6.
        return (observable
            ?: throw UninitializedPropertyAccessException("lateinit property observable has not been initialized"))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
