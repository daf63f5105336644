/*
 * Receives the bank card list; deleteBankCard carries no data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.BankCardBean

interface BankCardView: IView{

    fun getBankCardList(list: List<BankCardBean>)
    fun deleteBankCard()
}
