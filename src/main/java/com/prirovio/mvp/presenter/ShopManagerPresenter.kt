/*
 * Connects a shop screen to its model by sending request bodies through getShopInfo and
 * addShopInfo. Each call subscribes a new observer, whose success handler hands the result or a
 * completion signal to the view. Observers are kept in fields only so onViewDestroy can reach
 * them, and a repeated call replaces the earlier one. Each method returns at once when model is
 * null.
 */
package com.prirovio.mvp.presenter

import android.content.Context
import android.view.View

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.ShopManagerBean
import com.prirovio.mvp.model.ShopManagerModel
import com.prirovio.mvp.view.ShopManagerView

import okhttp3.RequestBody

/**
 * Description:店铺Presenter
 */

class ShopManagerPresenter : BasePresenter<ShopManagerModel, ShopManagerView>() {

    private var observer: BaseObserver<ShopManagerBean>? = null

    private var observer1: BaseObserver<String>? = null

    fun getShopInfo(body: RequestBody) {
        model ?: return

        observer = object : BaseObserver<ShopManagerBean>() {

            override fun onSuccees(t: BaseResult<ShopManagerBean>) {
                view ?: return
                view?.getShopInfo(t.results)
            }
        }

        model?.getShopInfo(body)?.subscribe(observer as BaseObserver<ShopManagerBean>)
    }

    fun addShopInfo(context: Context, body: RequestBody, btn: View) {
        model ?: return

        observer1 = object : BaseObserver<String>(context, true, "") {

            override fun onSuccees(t: BaseResult<String>) {
                view ?: return
                ToastUtils.show(t.message)
                view?.addShopInfo()
            }

            override fun onRequestStart() {
                super.onRequestStart()
                // The button is disabled while the request runs. It is enabled again in
                // onRequestEnd, which onViewDestroy also calls.
                btn.isEnabled = false
            }

            override fun onRequestEnd() {
                super.onRequestEnd()
                btn.isEnabled = true
            }
        }

        model?.addShopInfo(body)?.subscribe(observer1 as BaseObserver<String>)
    }

    /**
     * Calls onRequestEnd on the latest observer of each kind, which for addShopInfo also
     * re-enables the button.
     */
    override fun onViewDestroy() {
        model ?: return

        observer?.onRequestEnd()
        observer1?.onRequestEnd()
    }
}
