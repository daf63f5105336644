/*
 * Wraps three families of order requests from UserApi as Rx streams: the order list, cancelling an
 * order and an order's detail. An integer type code from 1 to 6 picks the endpoint in each family,
 * and the numbering is the same in all three methods; for example, type 2 selects
 * getFoodOrderList, cancleFoodOrder and getFoodOrderDet. Each method gets the shared BaseRequest,
 * builds a UserApi proxy from its Retrofit instance and assigns the matching call inside a when.
 * Only after that does it add a single observeOn step, which covers every branch.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ScenicSpotOrderBean
import com.prirovio.bean.ScenicSpotOrderDetBean
import com.prirovio.interfaces.UserApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ScenicSpotOrderModel : IModel{


    /**
     * Returns the order list for the given type. body goes unchanged to whichever endpoint is
     * chosen, and every branch must yield BaseResult<ScenicSpotOrderBean>.
     */
    fun getOrderList(body : RequestBody,type : Int) : Observable<BaseResult<ScenicSpotOrderBean>>{
        // An unknown type leaves observable unset, so reading it below throws
        lateinit var observable : Observable<BaseResult<ScenicSpotOrderBean>>
        val single = BaseRequest.getInstance()
        // A fresh UserApi proxy is created on each call rather than kept in a field.
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)

        // 1 maps to getScenicSpotOrderList and 2 to getFoodOrderList; 3 to 6 map to the Wan, Yang,
        // Wu and Jiao list calls in that order.
        when(type){
            1->{
                // subscribeOn is set in each branch, so the HTTP call itself runs on the IO
                // scheduler whichever type was picked.
                observable = userApi.getScenicSpotOrderList(body).subscribeOn(Schedulers.io())
            }
            2->{
                observable = userApi.getFoodOrderList(body).subscribeOn(Schedulers.io())
            }
            3->{
                observable = userApi.getWanOrderList(body).subscribeOn(Schedulers.io())
            }
            4->{
                observable = userApi.getYangOrderList(body).subscribeOn(Schedulers.io())
            }
            5->{
                observable = userApi.getWuOrderList(body).subscribeOn(Schedulers.io())
            }
            6->{
                observable = userApi.getJiaoOrderList(body).subscribeOn(Schedulers.io())
            }
        }
        // Moves delivery to the Android main thread, so subscribers can update views directly.
        return observable.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cancels an order of the given type and emits the server's BaseResult<String>. Nothing is
     * sent until the returned Observable is subscribed.
     */
    fun cancleOrder(body : RequestBody,type : Int) : Observable<BaseResult<String>>{
        // An unknown type leaves observable unset, so reading it below throws
        lateinit var observable : Observable<BaseResult<String>>
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)

        // Uses the same 1 to 6 numbering as getOrderList, here routed to the cancle endpoints of
        // each family.
        when(type){
            1->{
                observable = userApi.cancleScenicSpotOrder(body).subscribeOn(Schedulers.io())
            }
            2->{
                observable = userApi.cancleFoodOrder(body).subscribeOn(Schedulers.io())
            }
            3->{
                observable = userApi.cancleWanOrder(body).subscribeOn(Schedulers.io())
            }
            4->{
                observable = userApi.cancleYangOrder(body).subscribeOn(Schedulers.io())
            }
            5->{
                observable = userApi.cancleWuOrder(body).subscribeOn(Schedulers.io())
            }
            6->{
                observable = userApi.cancleJiaoOrder(body).subscribeOn(Schedulers.io())
            }
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Loads one order's details. Type 1 calls the plain getOrderDet, while 2 to 6 use the Food,
     * Wan, Yang, Wu and Jiao detail calls.
     */
    fun getOrderDet(body: RequestBody, type : Int) : Observable<BaseResult<ScenicSpotOrderDetBean>>{
        // An unknown type leaves observable unset, so reading it below throws
        lateinit var observable : Observable<BaseResult<ScenicSpotOrderDetBean>>
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)

        when(type){
            1->{
                observable = userApi.getOrderDet(body).subscribeOn(Schedulers.io())
            }
            2->{
                observable = userApi.getFoodOrderDet(body).subscribeOn(Schedulers.io())
            }
            3->{
                observable = userApi.getWanOrderDet(body).subscribeOn(Schedulers.io())
            }
            4->{
                observable = userApi.getYangOrderDet(body).subscribeOn(Schedulers.io())
            }
            5->{
                observable = userApi.getWuOrderDet(body).subscribeOn(Schedulers.io())
            }
            6->{
                observable = userApi.getJiaoOrderDet(body).subscribeOn(Schedulers.io())
            }
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
    }


}
