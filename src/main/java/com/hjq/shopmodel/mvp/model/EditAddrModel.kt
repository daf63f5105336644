/*
 * Sends an add-address request body through ShopApi, running on IO and returning the result on the
 * main thread.
 */
package com.hjq.shopmodel.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class EditAddrModel : IModel {

    //添加地址
    fun addAddr(body: RequestBody): Observable<BaseResult<String>>? {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .addAddr(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
