/*
 * Callbacks that deliver a page of goods or the category list, or report a failed goods load.
 */
package com.hjq.shopmodel.mvp.view

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.view.IView

interface GoodsListView : IView {
    fun getGoodsList(bean: GoodsBean)
    fun getGoodsListFaile()
    fun getGoodsType(list: List<GoodsSortBean>)
}
