/*
 * Wraps the UserApi add-bank-card call so callers get an Observable of the server's BaseResult
 * string.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//添加银行卡
class AddBankCardModel : IModel {
    /**
     * No request is sent until subscription; the network work runs on the io scheduler and the
     * result arrives on the Android main thread.
     */
    fun addBankCard(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).addBankCard(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
