/*
 * A single callback that hands a loaded ScenicSpotDetBean to the view.
 */
package com.hjq.shopmodel.mvp.view

import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.ScenicSpotDetBean

interface ScenicSpotDetView : IView {
    fun getScenicSpotDet(bean: ScenicSpotDetBean)
}
