/*
 * Receives ShopOrderInfoBean details; cancleOrder and takeGoods carry no data.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopOrderInfoBean

interface ShopOrderDetView: IView{

    fun getOrderInfo(bean: ShopOrderInfoBean)
    fun cancleOrder()
    fun takeGoods()
}
