/*
 * Covers custom-goods orders: fetching the order list, cancelling an order and loading one order's
 * details, each mapped to a DingZhi endpoint on UserApi. Nothing is cached between calls, so a
 * caller that wants a current list after cancleOrder succeeds must call getOrderList again itself.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.DingZhiOrderBean
import com.prirovio.bean.DingZhiOrderDetBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//定制商品订单
class DingZhiOrderModel : IModel {
    fun getOrderList(body: RequestBody): Observable<BaseResult<DingZhiOrderBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getDingZhiOrderList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The result is only a BaseResult string; the updated order is not returned.
     */
    fun cancleOrder(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).cancleDingZhiOrder(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getOrderDet(body: RequestBody): Observable<BaseResult<DingZhiOrderDetBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getDingZhiOrderDet(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
