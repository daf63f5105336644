/*
 * Sends the category list request whose body JingDianListFragment builds from the page number,
 * page size and category id.
 */
package com.hjq.shopmodel.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.JingDianListBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class JingDianListModel : IModel {

    /**
     * The work runs on IO, and the result is delivered on the main thread so the fragment can
     * touch its views directly.
     */
    fun getJingDianList(body: RequestBody): Observable<BaseResult<JingDianListBean>> {
        return BaseRequest.getInstance().retrofit.create(ShopApi::class.java)
            .getJingDianList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
