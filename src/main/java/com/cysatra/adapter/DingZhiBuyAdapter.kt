/*
 * Drives a multi-type list of custom-trip purchase items, with one item provider for each kind of
 * row. The init block registers the five providers under view types 1 to 5, each with its own
 * layout. The restaurant, hotel, play and goods providers share the listener, and the hotel, play
 * and goods ones also share the presenter.
 */
package com.cysatra.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.common.interfaces.ItemListener
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean
import com.cysatra.mvp.presenter.DingZhiBuyPersenter

/**
 * 定制行程——购买适配器
 */
class DingZhiBuyAdapter(list: MutableList<DingZhiDetBean.DingZhiShopBean>, persenter: DingZhiBuyPersenter, listener: ItemListener) : BaseProviderMultiAdapter<DingZhiDetBean.DingZhiShopBean>(list), LoadMoreModule {
    init {
        addItemProvider(FoodsAdapter(1, R.layout.adapter_foods, listener))
        addItemProvider(HotelAdapter(2, R.layout.adapter_hotel_dz, persenter, listener))
        addItemProvider(TrafficAdapter(3, R.layout.adapter_traffic, listener))
        addItemProvider(PlayAdapter(4, R.layout.adapter_play, persenter, listener))
        addItemProvider(GoodsAdapter(5, R.layout.adapter_goods, persenter, listener))
    }

    override fun getItemType(data: List<DingZhiDetBean.DingZhiShopBean>, position: Int): Int {
        // apterType selects the provider, so every item must carry one of the five registered
        // types.
        return data[position].apterType
    }
}
