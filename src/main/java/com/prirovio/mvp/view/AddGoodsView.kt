/*
 * View callbacks that deliver integral data, the goods categories and one goods' details, plus a
 * no-data callback for adding goods info.
 */
package com.prirovio.mvp.view

import com.pelvatix.bean.GoodsDetBean
import com.pelvatix.bean.GoodsSortBean
import com.common.mvp.view.IView
import com.prirovio.bean.IntegralBean

interface AddGoodsView: IView{

    fun getIntegral(list: IntegralBean)
    fun getGoodsType(list: List<GoodsSortBean>)
    fun addGoodsInfo()
    fun getGoodsDet(bean: GoodsDetBean)

}
