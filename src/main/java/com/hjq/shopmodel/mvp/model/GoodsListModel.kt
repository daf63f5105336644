/*
 * Makes the paged item-list request and the category-list request through ShopApi, both on IO with
 * results on the main thread.
 */
package com.hjq.shopmodel.mvp.model

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class GoodsListModel : IModel {

    //获取商品列表
    fun getGoodsList(body: RequestBody): Observable<BaseResult<GoodsBean>> {
        // Returns a non-null Observable, unlike getGoodsType, which is declared nullable.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getGoodsList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //商品分类
    fun getGoodsType(body: RequestBody): Observable<BaseResult<List<GoodsSortBean>>>? {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getGoodsType(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
