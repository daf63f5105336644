/*
 * Declares callbacks that deliver a hotel order's details and report its cancellation.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;
import com.prirovio.bean.HotelOrderDetBean;

public interface HotelOrderDetView extends IView {
    void getHotelOrderDet(HotelOrderDetBean list);
    void cancleHotelOrder();
}
