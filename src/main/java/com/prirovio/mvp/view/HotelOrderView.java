/*
 * Declares callbacks for a hotel order list, a failure loading it, and a cancelled order.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;
import com.prirovio.bean.HotelOrderBean;

/**
 * 功能描述 酒店订单接口
 */
public interface HotelOrderView extends IView {
    void getOrderList(HotelOrderBean list);
    void getOrderListFail();
    void cancleHotelOrder();
}
