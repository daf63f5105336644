/*
 * Feeds a shop's home screen with shop info and statistics, each fetched through the model with
 * its own stored BaseObserver. getShopInfo needs no request body, while getStatisticsInfo forwards
 * the caller's body. Both handle only success and pass non-null results to the view. onViewDestroy
 * calls onRequestEnd on whichever observers were created.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.prirovio.bean.ShopInfoBean
import com.prirovio.bean.StatisticsInfoBean
import com.prirovio.mvp.model.ShopHomeModel
import com.prirovio.mvp.view.ShopHomeView

import okhttp3.RequestBody

class ShopHomePresenter : BasePresenter<ShopHomeModel, ShopHomeView>() {
    private var observer: BaseObserver<ShopInfoBean>? = null
    /**
     * The statistics observer is kept separate from the shop-info one so that both requests can be
     * pending at once.
     */
    private var observer1: BaseObserver<StatisticsInfoBean>? = null

    fun getShopInfo() {
        if (model != null) {
            observer = object : BaseObserver<ShopInfoBean>() {
                override fun onSuccees(t: BaseResult<ShopInfoBean>) {
                    if (view == null) {
                        return
                    }
                    view.getShopInfo(t.results!!)
                }
            }
            model!!.getShopInfo().subscribe(observer!!)
        }
    }

    fun getStatisticsInfo(body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<StatisticsInfoBean>() {
                override fun onSuccees(t: BaseResult<StatisticsInfoBean>) {
                    if (view != null) {
                        view.getStatistics(t.results!!)
                    }
                }
            }
            model!!.getStatisticsInfo(body).subscribe(observer1!!)
        }
    }

    /**
     * Nothing is ended when model is null, even if observers were stored earlier.
     */
    override fun onViewDestroy() {
        if (model == null) {
            return
        }
        observer?.let { it.onRequestEnd() }
        observer1?.let { it.onRequestEnd() }
    }
}
