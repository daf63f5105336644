/*
 * Creates the address-list and address-delete requests from ShopApi. Each runs on the IO scheduler
 * and delivers its result on the Android main thread for the presenter.
 */
package com.hjq.shopmodel.mvp.model

import com.common.bean.AddrBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class AddrManagerModel : IModel {

    //获取地址列表
    fun getAddrList(): Observable<BaseResult<List<AddrBean>>>? {
        // Passes 0 to getAddrList, while ConfirmOrderModel passes 1 for its default-address
        // request.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getAddrList(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //删除地址
    fun deleteAddr(body: RequestBody): Observable<BaseResult<String>>? {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .deleteAddr(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
