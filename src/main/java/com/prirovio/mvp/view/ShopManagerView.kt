/*
 * Receives ShopManagerBean shop info; addShopInfo is a no-data callback.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ShopManagerBean

interface ShopManagerView: IView{

    fun getShopInfo(bean: ShopManagerBean)
    fun addShopInfo()

}
