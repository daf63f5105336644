/*
 * Sends a caller-built request body to the model's getJingDianList call and passes the result's
 * results to the view. The observer is kept in a field so that onViewDestroy can call onRequestEnd
 * on it. No request is made while model is null.
 */
package com.hjq.shopmodel.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.JingDianListBean
import com.hjq.shopmodel.mvp.model.JingDianListModel
import com.hjq.shopmodel.mvp.view.JingDianListView

import okhttp3.RequestBody

class JingDianListPresenter : BasePresenter<JingDianListModel, JingDianListView>() {

    private var observer: BaseObserver<JingDianListBean>? = null


    fun getJingDianList(body: RequestBody) {
        if (model == null) return
        // A new observer replaces the field on every call, so onViewDestroy reaches only the most
        // recent request's observer.
        observer = object : BaseObserver<JingDianListBean>() {
            override fun onSuccees(t: BaseResult<JingDianListBean>) {
                // The view is checked when the response arrives, not when the request starts.
                if (view == null) return
                view.getJingDianList(t.results)
            }
        }

        model.getJingDianList(body).subscribe(observer!!)
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer!!.onRequestEnd()
            }
        }
    }
}
