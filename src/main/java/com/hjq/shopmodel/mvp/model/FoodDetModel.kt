/*
 * Selects which ShopApi detail request to make from a numeric type. Every branch returns the same
 * FoodDetBean result, observed on the main thread.
 */
package com.hjq.shopmodel.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.FoodDetBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class FoodDetModel : IModel {

    fun getFoodDet(body: RequestBody, type: Int): Observable<BaseResult<FoodDetBean>> {
        val shopApi = BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
        // Type must be 2, 3, 4 or 6. Any other value leaves this unassigned, and the read on the
        // return line then throws.
        lateinit var observable: Observable<BaseResult<FoodDetBean>>
        when (type) {
            2 -> observable = shopApi.getFoodDet(body).subscribeOn(Schedulers.io())
            3 -> observable = shopApi.getWanDet(body).subscribeOn(Schedulers.io())
            4 -> observable = shopApi.getYangDet(body).subscribeOn(Schedulers.io())
            6 -> observable = shopApi.getJiaoDet(body).subscribeOn(Schedulers.io())
        }
        // The main-thread observeOn is applied once here, after whichever branch was taken, not
        // inside each branch.
        return observable.observeOn(AndroidSchedulers.mainThread())
    }
}
