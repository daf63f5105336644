/*
 * Receives shop order info; the passOrRefuse and afterSale callbacks carry no data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopOrderInfoBean

interface AfterSaleView: IView{

    fun getOrderInfo(bean: ShopOrderInfoBean)
    fun passOrRefuse()
    fun afterSale()

}
