/*
 * Single view callback for the withdrawal step, carrying no result data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView

interface WithdrawalView: IView{

    fun withdrawal()
}
