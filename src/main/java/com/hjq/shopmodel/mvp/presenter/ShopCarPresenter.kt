/*
 * Drives the shopping-cart screen with six model requests: load the cart, load recommendations,
 * change a quantity, buy, delete goods and add to the cart. Each request gets a fresh observer
 * stored in its own field, and onViewDestroy calls onRequestEnd on every one that exists. The two
 * list loads report failure to the view through dedicated fail methods. The four write requests
 * report only success, with delete and add also showing the server message as a toast. Every
 * method returns early while model is null, and every callback checks the view again before using
 * it.
 */
package com.hjq.shopmodel.mvp.presenter

import android.content.Context

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.ShopCarBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.hjq.shopmodel.mvp.model.ShopCarModel
import com.hjq.shopmodel.mvp.view.ShopCarView

import okhttp3.RequestBody

class ShopCarPresenter : BasePresenter<ShopCarModel, ShopCarView>(){

    /**
     * One field per request kind. Repeating a call replaces its field, so only the newest observer
     * of each kind can be ended.
     */
    private var observer: BaseObserver<MutableList<ShopCarBean>>? = null
    private var recommendObserver: BaseObserver<MutableList<GoodsBean.ListBean>>? = null
    private var changeNumberObserver: BaseObserver<String>? = null
    private var buyObserver: BaseObserver<String>? = null
    private var deleteGoodsObserver: BaseObserver<String>? = null
    private var addShopCarObserver: BaseObserver<String>? = null


    fun getShopCarList() {
        if (model == null) return

        observer = object : BaseObserver<MutableList<ShopCarBean>>() {
            override fun onSuccees(t: BaseResult<MutableList<ShopCarBean>>) {
                if (view == null) return
                // An empty cart counts as a failure. For example, a response whose results hold 0
                // items calls getShopCarListFail instead of getShopCarList with an empty list.
                if (t.results == null || t.results.size == 0){
                    view.getShopCarListFail()
                }else{
                    view.getShopCarList(t.results!!)
                }

            }

            // The base handling runs first, then the view gets the same fail call used for an
            // empty cart. So a network failure, an error and an empty result all look alike to the
            // view.
            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                super.onFailure(e, isNetWorkError)
                if (view != null)view.getShopCarListFail()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (view != null)view.getShopCarListFail()
            }
        }

        model.getShopCarList().subscribe(observer!!)
    }

    fun getRecommendList() {
        if (model == null) return

        recommendObserver = object : BaseObserver<MutableList<GoodsBean.ListBean>>() {
            override fun onSuccees(t: BaseResult<MutableList<GoodsBean.ListBean>>?) {
                if (view == null) return
                view.getRecommentList(t!!.results)
            }

            // Recommendations follow the same pattern as the cart list: base handling first, then
            // getRecommentListFail.
            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                super.onFailure(e, isNetWorkError)
                if (view != null)view.getRecommentListFail()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (view != null)view.getRecommentListFail()
            }
        }
        model.getRecommendList().subscribe(recommendObserver!!)
    }


    fun changeNumber(context: Context, body : RequestBody){
        if (model == null) return

        // The write requests use the context-taking constructor, while the two list loads use the
        // no-argument one.
        changeNumberObserver = object : BaseObserver<String>(context, true,"") {
            override fun onSuccees(t: BaseResult<String>?) {
                if (view == null) return
                view.changeNumber()
            }
        }

        // The safe call means no subscription happens if the model returns null. The observer
        // field is still set, so onViewDestroy will still reach it.
        model.changeNumber(body)?.subscribe(changeNumberObserver!!)
    }


    fun shopCarBuy(context: Context, body : RequestBody){
        if (model == null) return

        buyObserver = object : BaseObserver<String>(context, true,"") {
            override fun onSuccees(t: BaseResult<String>?) {
                if (view == null) return
                view.shopCarBuy()
            }
        }

        model.shopCarBuy(body)?.subscribe(buyObserver!!)
    }

    fun deleteGoods(context: Context, body : RequestBody){
        if (model == null) return

        deleteGoodsObserver = object : BaseObserver<String>(context, true,"") {
            override fun onSuccees(t: BaseResult<String>?) {
                if (view == null) return
                // The server's message is shown before the view is told about the deletion. A null
                // result passes a null message to ToastUtils.
                ToastUtils.show(t?.message)
                view.deleteGoods()
            }
        }

        model.deleteGoods(body)?.subscribe(deleteGoodsObserver!!)
    }

    fun addShopCar(context: Context, body : RequestBody){
        if (model == null) return

        addShopCarObserver = object : BaseObserver<String>(context, true,"") {
            // A result with an error code still shows its message after the base handling. This
            // toast is skipped when the view is already null.
            override fun onCodeError(t: BaseResult<String>?) {
                super.onCodeError(t)
                if (view == null) return
                ToastUtils.show(t?.message)
            }
            override fun onSuccees(t: BaseResult<String>?) {
                if (view == null) return
                ToastUtils.show(t?.message)
                view.addShopCarSuccess()
            }
        }
        model.addShopCar(body)?.subscribe(addShopCarObserver!!)
    }

    /**
     * Skips every observer that was never created. Each non-null observer is ended independently,
     * in field order.
     */
    override fun onViewDestroy() {
        if (model != null){
            if (observer != null){
                observer!!.onRequestEnd()
            }

            if (recommendObserver != null){
                recommendObserver!!.onRequestEnd()
            }

            if (changeNumberObserver != null){
                changeNumberObserver!!.onRequestEnd()
            }

            if (buyObserver != null){
                buyObserver!!.onRequestEnd()
            }

            if (deleteGoodsObserver != null){
                deleteGoodsObserver!!.onRequestEnd()
            }

            if (addShopCarObserver != null){
                addShopCarObserver!!.onRequestEnd()
            }
        }
    }
}
