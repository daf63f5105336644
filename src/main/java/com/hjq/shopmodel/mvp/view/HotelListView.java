/*
 * Callbacks that deliver the hotel list screen's banner entries and a page of hotel list data,
 * separately.
 */
package com.hjq.shopmodel.mvp.view;

import com.pelvatix.bean.BannerBean;
import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.HotelListBean;

import java.util.List;

public interface HotelListView extends IView {
    void getHotelListBanner(List<BannerBean> list);
    void getHotelList(HotelListBean data);
}
