/*
 * Click handler, visible only in this file, that opens ShopActivity for the store id of the
 * ShopCarBean it holds.
 */
package com.hjq.shopmodel.adapter

import android.view.View
import com.pelvatix.bean.ShopCarBean
import com.hjq.shopmodel.activity.ShopActivity

private class StoreClickListener constructor(private val item: ShopCarBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShopActivity.startActivity(item.storeId)
    }

}
