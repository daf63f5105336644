/*
 * Fetches detail data as an Observable that makes the request on the IO scheduler and emits on the
 * Android main thread, with the integer type choosing the endpoint.
 */
package com.hjq.shopmodel.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.ScenicSpotDetBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ScenicSpotDetModel : IModel {
    fun getScenicSpotDet(body: RequestBody, type: Int): Observable<BaseResult<ScenicSpotDetBean>> {
        val observable = BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .let {
                // Only type 1 (getScenicSpotDet) and type 5 (getWuDet) are mapped; for example,
                // type 2 falls to else and gives null.
                when (type) {
                    1 -> {
                        it.getScenicSpotDet(body).subscribeOn(Schedulers.io())
                    }
                    5 -> {
                        it.getWuDet(body).subscribeOn(Schedulers.io())
                    }
                    else -> null
                }
            }
        // An unmapped type throws UninitializedPropertyAccessException at call time, before any
        // subscription.
        return (observable
            ?: throw UninitializedPropertyAccessException("lateinit property observable has not been initialized"))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
