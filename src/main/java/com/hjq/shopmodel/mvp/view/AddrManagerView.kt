/*
 * Callbacks for an address screen: list loaded, list load failed, address deleted.
 */
package com.hjq.shopmodel.mvp.view

import com.common.bean.AddrBean
import com.common.mvp.view.IView

interface AddrManagerView : IView {
    fun getAddrList(list: List<AddrBean>)
    fun getAddrListFail()
    fun deleteAddr()
}
