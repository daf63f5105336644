/*
 * A single callback telling the view that an address was added.
 */
package com.hjq.shopmodel.mvp.view

import com.common.mvp.view.IView

interface EditAddrView : IView {
    fun addAddr()
}
