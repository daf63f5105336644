/*
 * Gathers the item-detail actions built on ShopApi: fetching details by id, adding to the cart,
 * buying immediately and marking as a collection item. Each method creates its own ShopApi
 * instance from the shared retrofit. Each one subscribes on IO and observes on the main thread, so
 * the caller can update views straight from the result.
 */
package com.hjq.shopmodel.mvp.model

import com.pelvatix.bean.GoodsDetBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class GoodsDetModel : IModel {

    //获取商品详情
    fun getGoodsDet(goodsId: Int): Observable<BaseResult<GoodsDetBean>>? {
        // Details are looked up by the integer id alone, not from a request body.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getGoodsDet(goodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //加入购物车
    fun addShopCar(body: RequestBody): Observable<BaseResult<String>>? {
        // Adding to the cart returns only a string payload, so the caller gets no updated cart
        // back.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .addShopCar(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //立即购买
    fun buyNow(body: RequestBody): Observable<BaseResult<String>>? {
        // Buying immediately uses the same result shape as adding to the cart.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .buyNow(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //收藏商品
    fun collection(body: RequestBody): Observable<BaseResult<String>>? {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .collection(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
