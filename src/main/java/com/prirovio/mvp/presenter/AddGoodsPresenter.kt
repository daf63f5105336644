/*
 * Loads goods details, goods categories and the integral value, and submits goods info, each
 * through its own model call and observer field. Each observer forwards results to the view only
 * while a view is attached; when view is null the result is dropped. The submit path disables the
 * given button between onRequestStart and onRequestEnd. onViewDestroy calls onRequestEnd on
 * whichever of the four observers exist, which for the submit observer also re-enables the button.
 */
package com.prirovio.mvp.presenter

import android.content.Context
import android.view.View

import com.pelvatix.bean.GoodsDetBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.IntegralBean
import com.prirovio.mvp.model.AddGoodsModel
import com.prirovio.mvp.view.AddGoodsView

import okhttp3.RequestBody

class AddGoodsPresenter : BasePresenter<AddGoodsModel, AddGoodsView>() {
    /**
     * Each request type keeps its own observer field, and a repeat call replaces that field, so
     * onViewDestroy reaches only the latest observer of each kind.
     */
    private var observer: BaseObserver<GoodsDetBean>? = null
    private var observer1: BaseObserver<String>? = null
    private var observer2: BaseObserver<MutableList<GoodsSortBean>>? = null
    private var observer3: BaseObserver<IntegralBean>? = null

    /**
     * If no model is attached, the call sends nothing and leaves the observer field unchanged.
     */
    fun getGoodsDet(goodsId: Int) {
        if (model != null) {
            observer = object : BaseObserver<GoodsDetBean>() {
                override fun onSuccees(t: BaseResult<GoodsDetBean>) {
                    if (view == null) {
                        return
                    }
                    view.getGoodsDet(t.results as GoodsDetBean)
                }

            }.apply {
                model!!.getGoodsDet(goodsId).subscribe(this)
            }
        }
    }

    fun addGoodsInfo(context: Context, body: RequestBody, btn: View) {
        if (model != null) {
            observer1 =object : BaseObserver<String>(context, true, "") {
                override fun onSuccees(t: BaseResult<String>) {
                    if (view != null) {
                        ToastUtils.show(t.message)
                        view.addGoodsInfo()
                    }
                }

                // Disable the button while the request is running
                override fun onRequestStart() {
                    super.onRequestStart()
                    btn.isEnabled = false
                }

                // onViewDestroy also calls this hook directly, so the button is re-enabled on that
                // path too.
                override fun onRequestEnd() {
                    super.onRequestEnd()
                    btn.isEnabled = true
                }
            }.apply {
                model!!.addGoodsInfo(body).subscribe(this)
            }
        }
    }

    fun getGoodsType(context: Context, body: RequestBody) {
        if (model != null) {
            observer2 = object : BaseObserver<MutableList<GoodsSortBean>>(context, true, "") {
                override fun onSuccees(t: BaseResult<MutableList<GoodsSortBean>>) {
                    if (view != null) {
                        view.getGoodsType(t.results as MutableList<GoodsSortBean>)
                    }
                }


            }.apply { model!!.getGoodsType(body).subscribe(this) }
        }
    }

    /**
     * Takes no parameters and uses the no-argument observer constructor, like getGoodsDet.
     */
    fun getIntegral() {
        if (model != null) {
            observer3 = object : BaseObserver<IntegralBean>() {
                override fun onSuccees(t: BaseResult<IntegralBean>) {
                    if (view != null) {
                        view.getIntegral(t.results as IntegralBean)
                    }
                }
            }.apply { model!!.getIntegral().subscribe(this) }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
            observer1?.onRequestEnd()
            observer2?.onRequestEnd()
            observer3?.onRequestEnd()
        }
    }
}
