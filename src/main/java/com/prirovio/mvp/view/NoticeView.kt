/*
 * Receives a NoticeBean for the notice list, or a no-data failure callback.
 */
package com.prirovio.mvp.view

import com.common.mvp.view.IView
import com.prirovio.bean.NoticeBean

interface NoticeView: IView{

    fun getNoticeList(bean: NoticeBean)
    fun getNoticeListFail()

}
