/*
 * Wraps the booking-related ShopApi calls in RxJava Observables that make the request on the IO
 * scheduler and deliver results on the Android main thread. Each method builds a fresh ShopApi
 * proxy from the shared BaseRequest Retrofit instance, and the class holds no fields.
 * submitScenicSpotOrder picks one of six order endpoints by an integer type.
 */
package com.hjq.shopmodel.mvp.model

import com.common.bean.TimeAndTicketBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.IntegralBean
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ScenicSpotBookModel : IModel {
    /**
     * Nothing is sent until the returned Observable is subscribed; onNext and onError then arrive
     * on the main thread.
     */
    fun getTimeAndTicket(body: RequestBody): Observable<BaseResult<TimeAndTicketBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getTimeAndTicket(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * type selects the endpoint, and values 1 through 6 each map to a different submit call; for
     * example, type 2 goes to submitFoodOrder.
     */
    fun submitScenicSpotOrder(
        body: RequestBody,
        type: Int
    ): Observable<BaseResult<ScenicSpotSubmitOrderBean>> {
        val observable =
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).let {
                // Any other type, such as 0 or 7, makes the when yield null.
                when (type) {
                    1 -> it.submitScenicSpotOrder(body).subscribeOn(Schedulers.io())
                    2 -> it.submitFoodOrder(body).subscribeOn(Schedulers.io())
                    3 -> it.submitWanOrder(body).subscribeOn(Schedulers.io())
                    4 -> it.submitYangOrder(body).subscribeOn(Schedulers.io())
                    5 -> it.submitWuOrder(body).subscribeOn(Schedulers.io())
                    6 -> it.submitJiaoOrder(body).subscribeOn(Schedulers.io())
                    else -> null
                }
            }
        // A null from an unmapped type throws UninitializedPropertyAccessException here, when the
        // method is called, not as an Observable error; observeOn is applied once for all six
        // branches.
        return (observable
            ?: throw UninitializedPropertyAccessException("lateinit property observable has not been initialized"))
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getIntegral(): Observable<BaseResult<IntegralBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getIntegral()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
