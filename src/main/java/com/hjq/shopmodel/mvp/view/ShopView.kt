/*
 * Callbacks used by ShopInfoPresenter: goods page, shop info and categories on success, and
 * getGoodsListFail after a goods-list failure or error code.
 */
package com.hjq.shopmodel.mvp.view

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.bean.ShopBean
import com.common.mvp.view.IView

/**
 * 店铺
 */
interface ShopView : IView {
    fun getGoodsList(bean: GoodsBean)
    fun getShopInfo(bean: ShopBean)
    fun getGoodsType(list: List<GoodsSortBean>)
    fun getGoodsListFail()
}
