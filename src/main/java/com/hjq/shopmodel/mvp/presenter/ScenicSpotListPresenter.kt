/*
 * Sends a request body and an integer type to the model's getScenicSpotList call and forwards the
 * result's results to the view. The observer is stored so onViewDestroy can call onRequestEnd on
 * it. Nothing is requested while model is null.
 */
package com.hjq.shopmodel.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.ScenicSpotListBean
import com.hjq.shopmodel.mvp.model.ScenicSpotListModel
import com.hjq.shopmodel.mvp.view.ScenicSpotListView

import okhttp3.RequestBody

class ScenicSpotListPresenter : BasePresenter<ScenicSpotListModel, ScenicSpotListView>() {

    private var observer: BaseObserver<ScenicSpotListBean>? = null


    fun getScenicSpotList(body: RequestBody,type:Int) {
        if (model == null) return
        // Overwritten on each call, so repeated list requests leave only the newest observer
        // reachable from onViewDestroy.
        observer = object : BaseObserver<ScenicSpotListBean>() {
            override fun onSuccees(t: BaseResult<ScenicSpotListBean>) {
                if (view == null) return
                view.getScenicSpotList(t.results)
            }
        }

        // type is forwarded unchanged and is interpreted by the model.
        model.getScenicSpotList(body,type).subscribe(observer!!)
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer!!.onRequestEnd()
            }
        }
    }
}
