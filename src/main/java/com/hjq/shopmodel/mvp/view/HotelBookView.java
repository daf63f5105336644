/*
 * One callback that receives the result of placing an order.
 */
package com.hjq.shopmodel.mvp.view;

import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.PlaceOrderBean;

public interface HotelBookView extends IView {
    void placeOrder(PlaceOrderBean data);
}
