/*
 * Callbacks through which a presenter delivers hotel and shop comment pages, goods details and a
 * cart-add result, plus failure callbacks for both comment loads.
 */
package com.hjq.shopmodel.mvp.view;

import com.pelvatix.bean.GoodsDetBean;
import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;

public interface HotelAllCommentView extends IView {
    void getHotelAllComment(HotelCommentListBean data);
    void getShopAllComment(ShopCommentListBean data);
    void getGoodsDet(GoodsDetBean data);
    void getShopAllCommentFail();
    void getHotelAllCommentFail();
    void addShopCarSuccess();
}
