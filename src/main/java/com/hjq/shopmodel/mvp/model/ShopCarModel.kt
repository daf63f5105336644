/*
 * Provides the shopping-cart calls: listing cart items, fetching recommended goods, changing a
 * number, buying from the cart, deleting goods and adding to the cart. Every method creates a
 * ShopApi proxy from the shared BaseRequest Retrofit instance, subscribes on the IO scheduler and
 * observes on the Android main thread, so subscriber callbacks can touch views. The four calls
 * that take a RequestBody return a BaseResult wrapping a String, and the class keeps no state
 * between calls.
 */
package com.hjq.shopmodel.mvp.model

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.ShopCarBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ShopCarModel : IModel {
    /**
     * Takes no body, and the cart comes back as a MutableList of ShopCarBean inside BaseResult.
     */
    fun getShopCarList(): Observable<BaseResult<MutableList<ShopCarBean>>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getShopCarList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Recommended goods reuse the GoodsBean.ListBean item type rather than a cart-specific bean.
     */
    fun getRecommendList(): Observable<BaseResult<MutableList<GoodsBean.ListBean>>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getRecommendList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The body is passed through as is; this model neither builds nor checks it, so the caller
     * must encode what the endpoint expects.
     */
    fun changeNumber(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).changeNumber(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun shopCarBuy(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).shopCarBuy(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteGoods(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).deleteGoods(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addShopCar(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java).addShopCar(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
