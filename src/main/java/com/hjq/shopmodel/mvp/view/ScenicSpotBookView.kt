/*
 * Callbacks for a booking screen: time and ticket options, integral data, and the order returned
 * after submission. No failure callbacks are declared.
 */
package com.hjq.shopmodel.mvp.view

import com.common.bean.TimeAndTicketBean
import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.IntegralBean
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean

interface ScenicSpotBookView : IView {
    fun getTimeAndTicket(bean: TimeAndTicketBean)
    fun getIntegral(list: IntegralBean)
    fun submitScenicSpotOrderSuccess(bean: ScenicSpotSubmitOrderBean)
}
