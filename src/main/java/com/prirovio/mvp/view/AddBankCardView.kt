/*
 * View callback for adding a bank card; it carries no result data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView

interface AddBankCardView: IView{

    fun addBankCard()

}
