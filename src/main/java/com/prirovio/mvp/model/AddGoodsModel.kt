/*
 * Groups the UserApi calls for adding or editing goods: loading one item's details by id,
 * submitting the goods form, fetching the categories and fetching the integral data. Every method
 * builds a fresh UserApi proxy from BaseRequest's Retrofit instance and returns an Observable that
 * does its networking on the io scheduler and delivers on the main thread. The methods keep no
 * shared state, so they can be called in any order.
 */
package com.prirovio.mvp.model

import com.pelvatix.bean.GoodsDetBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.IntegralBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//添加商品
class AddGoodsModel : IModel {
    /**
     * This is the only call here that takes a plain id instead of a request body.
     */
    fun getGoodsDet(goodsId: Int): Observable<BaseResult<GoodsDetBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getGoodsDet(goodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addGoodsInfo(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).addGoodsInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getGoodsType(body: RequestBody): Observable<BaseResult<MutableList<GoodsSortBean>>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getGoodsType(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments and passes none to UserApi.getIntegral.
     */
    fun getIntegral(): Observable<BaseResult<IntegralBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getIntegral()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
