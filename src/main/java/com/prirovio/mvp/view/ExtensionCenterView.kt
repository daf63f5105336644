/*
 * Receives an ExtensionCenterBean, with a separate no-data callback for the failure case.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.ExtensionCenterBean

interface ExtensionCenterView: IView{

    fun getExtensionCenter(bean: ExtensionCenterBean)
    fun getExtensionCenterFail()
}
