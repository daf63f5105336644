/*
 * Requests bill details for the given body and hands the bean to the view, skipping delivery when
 * the view is gone. When a model exists, onViewDestroy calls onRequestEnd on the stored observer.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.prirovio.bean.BillDetailsBean
import com.prirovio.mvp.model.BillDetailsModel
import com.prirovio.mvp.view.BillDetailsView

import okhttp3.RequestBody

class BillDetailsPresenter : BasePresenter<BillDetailsModel, BillDetailsView>() {
    private var observer: BaseObserver<BillDetailsBean>? = null

    fun getBillDetails(body: RequestBody) {
        // With no model attached, no request is made and the observer field keeps its previous
        // value.
        if (model != null) {
            observer = object : BaseObserver<BillDetailsBean>() {
                override fun onSuccees(t: BaseResult<BillDetailsBean>) {
                    if (view == null) {
                        return
                    }
                    view.getBillDetails(t.results as BillDetailsBean)
                }

            }.apply {
                model!!.getBillDetails(body).subscribe(this)
            }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
        }
    }
}
