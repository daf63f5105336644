/*
 * Callbacks for goods details: the loaded data, plus completion of collection, add-to-cart and
 * buy-now.
 */
package com.hjq.shopmodel.mvp.view

import com.pelvatix.bean.GoodsDetBean
import com.common.mvp.view.IView

interface GoodsDetView : IView {
    fun getGoodsDet(bean: GoodsDetBean)
    fun collection()
    fun addShopCarSuccess()
    fun buyNowSuccess()
}
