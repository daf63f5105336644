/*
 * Fetches shop info, a goods list and goods categories, each as an Observable that makes the
 * request on the IO scheduler and delivers on the Android main thread. All three take a
 * caller-built RequestBody and create a new ShopApi proxy from the shared BaseRequest Retrofit
 * instance for each call.
 */
package com.hjq.shopmodel.mvp.model

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.bean.ShopBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ShopModel : IModel {
    fun getShopInfo(body: RequestBody): Observable<BaseResult<ShopBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getShopInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getGoodsList(body: RequestBody): Observable<BaseResult<GoodsBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getGoodsList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Categories arrive as a MutableList of GoodsSortBean wrapped in BaseResult; as with the other
     * methods, nothing is sent until the Observable is subscribed.
     */
    fun getGoodsType(body: RequestBody): Observable<BaseResult<MutableList<GoodsSortBean>>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getGoodsType(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
