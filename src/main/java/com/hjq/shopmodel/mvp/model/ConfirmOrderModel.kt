/*
 * Wraps the three ShopApi requests used when confirming an order: the default address, order
 * submission and order details. Each request is made on the IO scheduler and observed on the main
 * thread.
 */
package com.hjq.shopmodel.mvp.model

import com.common.bean.AddrBean
import com.common.bean.OrderInfoBean
import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.SubmitOrderBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ConfirmOrderModel : IModel {

    //获取默认地址
    fun getDefaultAddr(): Observable<BaseResult<List<AddrBean>>> {
        // This is the same endpoint as AddrManagerModel's address list, but it is called with 1
        // instead of 0.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getAddrList(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //订单提交
    fun submit(body: RequestBody): Observable<BaseResult<SubmitOrderBean>> {
        // The caller builds the request body, and this method only forwards it.
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .submit(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //获取订单详情
    fun getOrderInfo(body: RequestBody): Observable<BaseResult<OrderInfoBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getOrderInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
