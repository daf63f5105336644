/*
 * Fetches one bill's details: the caller's RequestBody goes unchanged to UserApi.getBillDetails
 * and the BillDetailsBean result is delivered on the main thread after io-thread networking.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.BillDetailsBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//获取账单详情
class BillDetailsModel : IModel {
    /**
     * Nothing is sent until subscription.
     */
    fun getBillDetails(body: RequestBody): Observable<BaseResult<BillDetailsBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getBillDetails(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
