/*
 * Runs three separate requests through the model: time and ticket data, order submission and
 * integral lookup. Each request forwards its result's results to its own view method. Each request
 * has its own observer field, and onViewDestroy calls onRequestEnd on each one that has been
 * created. Every method returns without doing anything while model is null. The view is checked
 * again inside each callback because it may be null by the time a response arrives.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context

import com.common.bean.TimeAndTicketBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.IntegralBean
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean
import com.hjq.shopmodel.mvp.model.ScenicSpotBookModel
import com.hjq.shopmodel.mvp.view.ScenicSpotBookView

import okhttp3.RequestBody

class ScenicSpotBookPresenter : BasePresenter<ScenicSpotBookModel, ScenicSpotBookView>() {

    /**
     * There is one field per request kind, so ending one kind does not depend on the others.
     * Calling the same method twice overwrites its field, leaving only the latest observer
     * reachable.
     */
    private var observer: BaseObserver<TimeAndTicketBean>? = null
    private var observer1: BaseObserver<ScenicSpotSubmitOrderBean>? = null
    private var observer2: BaseObserver<IntegralBean>? = null


    fun getTimeAndTicket(context: Context, body: RequestBody) {
        if (model == null) return
        // The two user-triggered requests build their observers with the context-taking
        // constructor, while getIntegral uses the no-argument one.
        observer = object : BaseObserver<TimeAndTicketBean>(context, true,"") {
            override fun onSuccees(t: BaseResult<TimeAndTicketBean>) {
                if (view == null) return
                view.getTimeAndTicket(t.results)
            }
        }

        model.getTimeAndTicket(body).subscribe(observer!!)
    }


    fun submitScenicSpotOrder(context: Context, body: RequestBody,type:Int) {
        if (model == null) return
        observer1 = object : BaseObserver<ScenicSpotSubmitOrderBean>(context, true,"") {
            override fun onSuccees(t: BaseResult<ScenicSpotSubmitOrderBean>) {
                if (view == null) return
                view.submitScenicSpotOrderSuccess(t.results)
            }
        }

        // type is handed to the model together with the body without being checked or changed
        // here.
        model.submitScenicSpotOrder(body,type).subscribe(observer1!!)
    }

    fun getIntegral() {
        if (model == null) return
        observer2 = object : BaseObserver<IntegralBean>() {
            override fun onSuccees(t: BaseResult<IntegralBean>) {
                if (view == null) return
                view.getIntegral(t.results)
            }
        }

        model.getIntegral().subscribe(observer2!!)
    }

    /**
     * Observers that were never created are still null and are skipped. With no model, the methods
     * above never assigned any observer.
     */
    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer!!.onRequestEnd()
            }
            if (observer1 != null) {
                observer1!!.onRequestEnd()
            }
            if (observer2 != null) {
                observer2!!.onRequestEnd()
            }
        }
    }
}
