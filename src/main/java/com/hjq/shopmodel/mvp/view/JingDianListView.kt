/*
 * Callbacks that deliver a loaded JingDianListBean or report that the load failed.
 */
package com.hjq.shopmodel.mvp.view

import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.JingDianListBean

interface JingDianListView : IView {
    fun getJingDianList(bean: JingDianListBean)
    fun getJingDianListFail()
}
