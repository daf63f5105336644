/*
 * Callbacks for the scenic spot order list, its failure, one order's details, and a no-data
 * cancellation.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ScenicSpotOrderBean
import com.prirovio.bean.ScenicSpotOrderDetBean

interface ScenicSpotOrderView: IView{

    fun getOrderList(bean: ScenicSpotOrderBean)
    fun getOrderListFail()
    fun getOrderDet(bean: ScenicSpotOrderDetBean)
    fun cancleOrder()
}
