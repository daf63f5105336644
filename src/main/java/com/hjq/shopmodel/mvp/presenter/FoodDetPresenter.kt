/*
 * Loads food details for a FoodDetView and passes the results straight to the view. Both body and
 * type reach model.getFoodDet unchanged, and this presenter does not interpret type. onViewDestroy
 * calls onRequestEnd on the most recent observer, if one was created.
 */
package com.hjq.shopmodel.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.hjq.shopmodel.bean.FoodDetBean
import com.hjq.shopmodel.mvp.model.FoodDetModel
import com.hjq.shopmodel.mvp.view.FoodDetView

import okhttp3.RequestBody

class FoodDetPresenter : BasePresenter<FoodDetModel, FoodDetView>() {
    private var observer: BaseObserver<FoodDetBean>? = null
    fun getFoodDet(body: RequestBody, type: Int) {
        if (model != null) {
            observer = object : BaseObserver<FoodDetBean>() {
                override fun onSuccees(t: BaseResult<FoodDetBean>) {
                    if (view != null) {
                        view.getFoodDet(t.results)
                    }
                }
            }
            // Each call replaces observer, so only the newest request is ended on destroy.
            model.getFoodDet(body ,type).subscribe(observer!!)
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            if (observer != null) observer!!.onRequestEnd()
        }
    }
}
