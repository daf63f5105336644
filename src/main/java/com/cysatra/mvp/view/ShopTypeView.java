/*
 * View callback that delivers one ShopTypeBean to the shop home screen.
 */
package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.ShopTypeBean;

public interface ShopTypeView extends IView {
    void getShopHome(ShopTypeBean shopTypeBean);
}
