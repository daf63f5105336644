/*
 * Callbacks for the order list, its failure, one ShopOrderInfoBean of order details, and a no-data
 * send-out-goods step.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopOrderBean
import com.prirovio.bean.ShopOrderInfoBean

interface MerchantOrderView: IView{

    fun getOrderList(bean: ShopOrderBean)
    fun getOrderListFail()
    fun getOrderDet(bean: ShopOrderInfoBean)
    fun sendOutGoods()
}
