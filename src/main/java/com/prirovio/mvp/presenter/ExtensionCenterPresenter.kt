/*
 * Fetches extension-center data through the model and hands the results to the view. The observer
 * is stored so that onViewDestroy can later call onRequestEnd on it. Only success is overridden,
 * so failure and code-error handling stay with BaseObserver.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.prirovio.bean.ExtensionCenterBean
import com.prirovio.mvp.model.ExtensionCenterModel
import com.prirovio.mvp.view.ExtensionCenterView

import okhttp3.RequestBody

class ExtensionCenterPresenter : BasePresenter<ExtensionCenterModel,ExtensionCenterView>() {
    /**
     * Holds the observer from the latest getExtensionCenter call so that onViewDestroy can reach
     * it.
     */
    private var observer: BaseObserver<ExtensionCenterBean>? = null

    fun getExtensionCenter(body: RequestBody){
        if (model==null){
            return
        }
        observer = object : BaseObserver<ExtensionCenterBean>() {
            override fun onSuccees(t: BaseResult<ExtensionCenterBean>) {
                if (view==null){
                    return
                }
                view.getExtensionCenter(t.results!!)
            }
        }
        model!!.getExtensionCenter(body).subscribe(observer!!)
    }

    override fun onViewDestroy() {
        if (model==null){
            return
        }
        observer?.let { it.onRequestEnd() }
    }
}
