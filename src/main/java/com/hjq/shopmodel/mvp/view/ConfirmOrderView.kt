/*
 * Callbacks for order confirmation: order details, the address list given to getDefaultAddr, and
 * the submit result.
 */
package com.hjq.shopmodel.mvp.view

import com.common.bean.AddrBean
import com.common.bean.OrderInfoBean
import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.SubmitOrderBean

interface ConfirmOrderView : IView {
    fun getOrderInfo(bean: OrderInfoBean)
    fun getDefaultAddr(list: List<AddrBean>)
    fun submit(bean: SubmitOrderBean)
}
