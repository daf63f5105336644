/*
 * Callbacks for the order list, a list failure, order details and cancellation; the failure and
 * cancellation callbacks carry no data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.DingZhiOrderBean
import com.prirovio.bean.DingZhiOrderDetBean

interface DingZhiOrderView: IView{

    fun getOrderList(bean: DingZhiOrderBean)
    fun getOrderListFail()
    fun getOrderDet(bean: DingZhiOrderDetBean)
    fun cancleOrder()
}
