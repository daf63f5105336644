/*
 * Fetches the notice-management list by passing the caller's RequestBody to UserApi.getNoticeList;
 * the NoticeBean result arrives on the main thread after io-thread networking.
 */
package com.prirovio.mvp.model

import com.common.mvp.model.IModel
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.bean.NoticeBean
import com.prirovio.interfaces.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

//获取通知管理列表
class NoticeModel : IModel {
    /**
     * Nothing is sent until a subscriber attaches.
     */
    fun getNoticeList(body: RequestBody): Observable<BaseResult<NoticeBean>> {
        return BaseRequest.getInstance().retrofit.create(UserApi::class.java).getNoticeList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
