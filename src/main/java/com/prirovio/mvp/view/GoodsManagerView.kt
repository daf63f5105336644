/*
 * Callbacks that receive a goods list, a no-data list failure, and the goods categories as a List.
 */
package com.prirovio.mvp.view

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.view.IView

interface GoodsManagerView: IView{

    fun getGoodsList(bean: GoodsBean)
    fun getGoodsListFaile()
    fun getGoodsType(list: List<GoodsSortBean>)
}
