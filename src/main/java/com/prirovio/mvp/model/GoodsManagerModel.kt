/*
 * Backs goods management: getGoodsList returns a GoodsBean and getGoodsType returns the category
 * list, both from UserApi with io-thread networking and main-thread delivery.
 */
package com.prirovio.mvp.model

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//获取商品列表及分类
class GoodsManagerModel : IModel {
    fun getGoodsList(body: RequestBody): Observable<BaseResult<GoodsBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getGoodsList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same getGoodsType call as in AddGoodsModel; it is repeated here rather than shared, so a
     * change to one copy does not reach the other.
     */
    fun getGoodsType(body: RequestBody): Observable<BaseResult<MutableList<GoodsSortBean>>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getGoodsType(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
