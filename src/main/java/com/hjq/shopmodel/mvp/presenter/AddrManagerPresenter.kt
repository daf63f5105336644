/*
 * Loads and deletes shipping addresses for an AddrManagerView, and forwards each outcome from an
 * anonymous BaseObserver to the view. Each call stores its observer in a field and replaces the
 * previous one, so onViewDestroy reaches only the newest observer of each request type. Requests
 * are skipped while model is null, and view callbacks are skipped while view is null.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context
import android.widget.TextView

import com.common.bean.AddrBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.AddrManagerModel
import com.hjq.shopmodel.mvp.view.AddrManagerView

import okhttp3.RequestBody

class AddrManagerPresenter : BasePresenter<AddrManagerModel, AddrManagerView>() {
    private var observer: BaseObserver<List<AddrBean>>? = null
    private var observer1: BaseObserver<String>? = null

    fun getAddrList() {
        if (model != null) {
            observer = object : BaseObserver<List<AddrBean>>() {
                override fun onSuccees(t: BaseResult<List<AddrBean>>?) {
                    if (view != null) {
                        // Both t and its results are force-unwrapped, so the view receives a
                        // non-null list.
                        view.getAddrList(t!!.results!!)
                    }
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    if (view != null) {
                        view.getAddrListFail()
                    }
                }

                // Error codes from the server show the server message and then give the view the
                // same getAddrListFail signal that a network failure gives.
                override fun onCodeError(t: BaseResult<List<AddrBean>>?) {
                    super.onCodeError(t)
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.getAddrListFail()
                    }
                }
            }
            // If getAddrList returns null, nothing is subscribed, but observer is still kept for
            // onViewDestroy.
            model.getAddrList()?.subscribe(observer!!)
        }
    }

    fun deleteAddr(context: Context, body: RequestBody, titleRightText: TextView) {
        if (model != null) {
            observer1 = object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>?) {
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.deleteAddr()
                    }
                }

                override fun onRequestStart() {
                    super.onRequestStart()
                    // The title-bar button stays disabled while the delete runs, so no second
                    // delete can start until onRequestEnd enables it again.
                    titleRightText.isEnabled = false
                }

                override fun onRequestEnd() {
                    super.onRequestEnd()
                    titleRightText.isEnabled = true
                }
            }
            model.deleteAddr(body)?.subscribe(observer1!!)
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
            // This runs the onRequestEnd override above, so destroying the view also enables
            // titleRightText again.
            if (observer1 != null) observer1!!.onRequestEnd()
        }
    }
}
