/*
 * Loads the bank card list and deletes a card through the model, and passes the list or a delete
 * notice to the view. Deletion shows the server message first. When the view has detached, success
 * results are dropped. onViewDestroy calls onRequestEnd on both stored observers.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.common.utils.ToastUtils
import com.prirovio.bean.BankCardBean
import com.prirovio.mvp.model.BankCardModel
import com.prirovio.mvp.view.BankCardView

import okhttp3.RequestBody

class BankCardPresenter : BasePresenter<BankCardModel, BankCardView>() {

    private var observer: BaseObserver<MutableList<BankCardBean>>? = null
    private var observer1: BaseObserver<String>? = null

    fun getBankCardList() {
        if (model != null) {
            observer = object : BaseObserver<MutableList<BankCardBean>>() {
                override fun onSuccees(t: BaseResult<MutableList<BankCardBean>>) {
                    if (view == null) {
                        return
                    }
                    view.getBankCardList(t.results as MutableList<BankCardBean>)
                }
            }.apply { model!!.getBankCardList().subscribe(this) }
        }
    }

    /**
     * The body goes to the model unchanged. After a successful delete the view gets only a
     * no-argument callback, not an updated list.
     */
    fun deleteBankCard(body: RequestBody) {
        if (model != null) {
            observer1 = object : BaseObserver<String>() {
                override fun onSuccees(t: BaseResult<String>) {
                    if (view == null) {
                        return
                    }
                    ToastUtils.show(t.message)
                    view.deleteBankCard()
                }
            }.apply { model!!.deleteBankCard(body).subscribe(this) }
        }
    }

    override fun onViewDestroy() {
        if (model != null) {
            observer?.onRequestEnd()
            observer1?.onRequestEnd()
        }
    }

}
