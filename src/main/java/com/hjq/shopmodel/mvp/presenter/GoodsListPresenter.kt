/*
 * Loads the goods list and the goods categories for a GoodsListView. getGoodsList turns every
 * outcome into a view call: getGoodsList for non-null results, and getGoodsListFaile for null
 * results, failures and error codes, with a message shown for error codes. getGoodsType forwards
 * only success. Requests are skipped when model is null, and onViewDestroy calls onRequestEnd on
 * the stored observers.
 */
package com.hjq.shopmodel.mvp.presenter

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.GoodsListModel
import com.hjq.shopmodel.mvp.view.GoodsListView

import okhttp3.RequestBody

class GoodsListPresenter : BasePresenter<GoodsListModel, GoodsListView>() {
    private var observer: BaseObserver<GoodsBean>? = null
    private var observer1: BaseObserver<List<GoodsSortBean>>? = null
    fun getGoodsList(body: RequestBody) {
        if (model != null) {
            observer = object : BaseObserver<GoodsBean>() {
                override fun onSuccees(t: BaseResult<GoodsBean>) {
                    // The early return covers both branches below with one view check.
                    if (view == null) return
                    // A success with null results is reported as a failure, so the view gets the
                    // same signal as a network error.
                    if (t.results == null) {
                        view.getGoodsListFaile()
                    } else {
                        view.getGoodsList(t.results)
                    }
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    if (view != null) {
                        view.getGoodsListFaile()
                    }
                }

                override fun onCodeError(t: BaseResult<GoodsBean>?) {
                    super.onCodeError(t)
                    if (view != null) {
                        ToastUtils.show(t?.message)
                        view.getGoodsListFaile()
                    }
                }

            }
            model.getGoodsList(body).subscribe(observer!!)
        }
    }

    fun getGoodsType(body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<List<GoodsSortBean>>() {
                override fun onSuccees(t: BaseResult<List<GoodsSortBean>>?) {
                    if (view != null) {
                        // t and results are force-unwrapped, so the view receives a non-null
                        // category list.
                        view.getGoodsType(t!!.results!!)
                    }
                }
            }
            // Unlike getGoodsList, the model's result here is null-checked before subscribing.
            model.getGoodsType(body)?.subscribe(observer1!!)
        }
    }


    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
            if (observer1 != null) observer1!!.onRequestEnd()
        }
    }
}
