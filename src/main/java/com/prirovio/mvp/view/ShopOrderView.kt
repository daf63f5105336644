/*
 * Receives the ShopOrderBean order list, plus no-data failure, cancel and take-goods callbacks.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopOrderBean

interface ShopOrderView: IView{

    fun getOrderList(bean: ShopOrderBean)
    fun getOrderListFail()
    fun cancleOrder()
    fun takeGoods()

}
