/*
 * Lists the user's bound bank cards and deletes one by request body, each through its own UserApi
 * call returned as an Observable that runs on the io scheduler and delivers on the main thread.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.BankCardBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//获取、删除绑定的银行卡
class BankCardModel : IModel {
    /**
     * Takes no parameters; the cards come back as a mutable list inside BaseResult.
     */
    fun getBankCardList(): Observable<BaseResult<MutableList<BankCardBean>>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getBankCardList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteBankCard(body: RequestBody): Observable<BaseResult<String>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).deleteBankCard(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
