/*
 * A single callback that hands a loaded FoodDetBean to the view.
 */
package com.hjq.shopmodel.mvp.view

import com.common.mvp.view.IView
import com.hjq.shopmodel.bean.FoodDetBean

interface FoodDetView : IView {
    fun getFoodDet(bean: FoodDetBean)
}
