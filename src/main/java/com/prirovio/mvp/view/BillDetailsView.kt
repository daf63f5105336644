/*
 * Single view callback that receives one BillDetailsBean with the bill details.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.BillDetailsBean

interface BillDetailsView: IView{

    fun getBillDetails(bean: BillDetailsBean)
}
