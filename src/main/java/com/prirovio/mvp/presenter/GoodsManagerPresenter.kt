/*
 * Loads a goods list and a list of goods sort types through the model, then routes each outcome to
 * the view. Each request builds a new BaseObserver, stores it in its own field and subscribes it
 * to the model's observable. onViewDestroy then calls onRequestEnd on whichever observers exist.
 * For the goods list, empty results, transport failures and server code errors all go to the
 * single view callback getGoodsListFaile.
 */
package com.prirovio.mvp.presenter

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.mvp.model.GoodsManagerModel
import com.prirovio.mvp.view.GoodsManagerView

import okhttp3.RequestBody

class GoodsManagerPresenter : BasePresenter<GoodsManagerModel,GoodsManagerView>() {
    private var observer: BaseObserver<GoodsBean>? = null
    private var observer1: BaseObserver<MutableList<GoodsSortBean>>? = null


    fun getGoodsList(body: RequestBody){
        if (model==null){
            return
        }
        observer = object : BaseObserver<GoodsBean>() {
            override fun onSuccees(t: BaseResult<GoodsBean>) {
                if (view==null){
                    return
                }
                // A success with null results counts as a failure, so the view gets the same
                // callback it gets on errors.
                if (t.results== null){
                    view.getGoodsListFaile()
                }else{
                    view.getGoodsList(t.results!!)
                }

            }

            // super.onFailure is not called here, unlike in onCodeError below.
            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                if (view!=null){
                    view.getGoodsListFaile()
                }
            }

            override fun onCodeError(t: BaseResult<GoodsBean>?) {
                super.onCodeError(t)
                if (view!=null){
                    ToastUtils.show(t?.message)
                    view.getGoodsListFaile()
                }
            }
        }
        model!!.getGoodsList(body).subscribe(observer!!)
    }

    fun getGoodsType(body: RequestBody){
        if (model!=null){
            observer1 = object : BaseObserver<MutableList<GoodsSortBean>>() {
                override fun onSuccees(t: BaseResult<MutableList<GoodsSortBean>>) {
                    if (view!=null){
                        // Sort types have no failure path here, and results is taken as non-null.
                        view.getGoodsType(t.results!!)
                    }
                }
            }
            model!!.getGoodsType(body).subscribe(observer1!!)
        }
    }

    override fun onViewDestroy() {
        if (model==null){
            return
        }
        observer?.let { it.onRequestEnd() }
        observer1?.let { it.onRequestEnd() }
    }
}
