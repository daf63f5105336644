/*
 * Sends a request body and an integer type to the model's getScenicSpotDet call and passes the
 * result's results to the view. onViewDestroy calls onRequestEnd on the single stored observer.
 * Nothing happens while model is null.
 */
package com.hjq.shopmodel.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.ScenicSpotDetBean
import com.hjq.shopmodel.mvp.model.ScenicSpotDetModel
import com.hjq.shopmodel.mvp.view.ScenicSpotDetView

import okhttp3.RequestBody

class ScenicSpotDetPresenter : BasePresenter<ScenicSpotDetModel, ScenicSpotDetView>() {

    private var observer: BaseObserver<ScenicSpotDetBean>? = null


    fun getScenicSpotDet(body: RequestBody,type:Int) {
        if (model == null) return
        // Each call replaces this field, so only the latest request is ended on destroy.
        observer = object : BaseObserver<ScenicSpotDetBean>() {
            override fun onSuccees(t: BaseResult<ScenicSpotDetBean>) {
                if (view == null) return
                view.getScenicSpotDet(t.results)
            }
        }

        // type goes to the model unchanged; this class does not check its range.
        model.getScenicSpotDet(body,type).subscribe(observer!!)
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer!!.onRequestEnd()
            }
        }
    }
}
