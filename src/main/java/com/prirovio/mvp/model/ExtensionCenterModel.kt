/*
 * Loads extension-center data by sending the caller's RequestBody to UserApi.getExtensionCenter
 * and emitting an ExtensionCenterBean result on the main thread.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.ExtensionCenterBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//获取推广中心数据
class ExtensionCenterModel : IModel {
    /**
     * The Observable is cold, so each subscription sends a new request.
     */
    fun getExtensionCenter(body: RequestBody): Observable<BaseResult<ExtensionCenterBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getExtensionCenter(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
