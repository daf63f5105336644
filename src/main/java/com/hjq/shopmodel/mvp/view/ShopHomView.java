/*
 * Callbacks for the shop home screen: the city result or its failure, the home data, a page of
 * list items, and the end of the list.
 */
package com.hjq.shopmodel.mvp.view;

import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.CityBean;
import com.hjq.shopmodel.bean.ShopHomeBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;

public interface ShopHomView  extends IView {
    void getCitySuccess(CityBean data);
    void getCityFail();
    void getShopHome(ShopHomeBean data);
    void getShopHomeList(ShopHomeListBean data);
    void getShopHomeEnd();
}
