/*
 * Sends a withdrawal request through UserApi and returns the server's BaseResult<String>, with the
 * HTTP call on the IO scheduler and the result on the Android main thread.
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

class WithdrawalModel : IModel{

     /**
      * No checks are made on body here; it is forwarded to withdrawal as given.
      */
     fun withdrawal(body : RequestBody) : Observable<BaseResult<String>>{
        val single = BaseRequest.getInstance()
        val userApi = single.retrofit.create<UserApi>(UserApi::class.java)
        return userApi.withdrawal(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
