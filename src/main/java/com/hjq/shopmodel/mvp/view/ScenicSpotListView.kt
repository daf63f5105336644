/*
 * Callbacks that deliver a ScenicSpotListBean or report that the load failed.
 */
package com.hjq.shopmodel.mvp.view

import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.ScenicSpotListBean

interface ScenicSpotListView : IView {
    fun getScenicSpotList(bean: ScenicSpotListBean)
    fun getScenicSpotListFail()
}
