/*
 * Callbacks for a cart screen: the cart list and the recommended goods, each with a failure
 * callback, plus completion signals for deleting, changing a quantity, adding and buying from the
 * cart.
 */
package com.hjq.shopmodel.mvp.view

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.ShopCarBean
import com.common.mvp.view.IView

interface ShopCarView : IView {
    fun getShopCarList(list: List<ShopCarBean>)
    fun getShopCarListFail()
    fun deleteGoods()
    fun changeNumber()
    fun addShopCarSuccess()
    fun getRecommentList(list: List<GoodsBean.ListBean>)
    fun getRecommentListFail()
    fun shopCarBuy()
}
