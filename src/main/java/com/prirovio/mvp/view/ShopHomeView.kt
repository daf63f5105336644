/*
 * Two view callbacks, one receiving shop info and one receiving statistics info.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopInfoBean
import com.prirovio.bean.StatisticsInfoBean

interface ShopHomeView: IView{

    fun getShopInfo(bean: ShopInfoBean)
    fun getStatistics(bean: StatisticsInfoBean)

}
