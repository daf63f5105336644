/*
 * Callbacks that deliver a hotel's details and, separately, its list of room models as BedBean
 * entries.
 */
package com.hjq.shopmodel.mvp.view;

import com.common.bean.BedBean;
import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.HotelDetailsBean;

import java.util.List;

public interface HotelDetailsView  extends IView {
    void getHotelDetails(HotelDetailsBean data);
    void getRoomModels(List<BedBean> list);
}
