/*
 * Loads the notice list through the model and passes it to the view. The observer is stored so
 * that onViewDestroy can call onRequestEnd on it. Both failure paths first run BaseObserver's
 * default handling through super, then call getNoticeListFail if the view is still attached.
 */
package com.prirovio.mvp.presenter

import com.common.mvp.base.BasePresenter
import com.common.net.base.BaseObserver
import com.common.net.base.BaseResult
import com.prirovio.bean.NoticeBean
import com.prirovio.mvp.model.NoticeModel
import com.prirovio.mvp.view.NoticeView

import okhttp3.RequestBody

class NoticePresenter : BasePresenter<NoticeModel,NoticeView>() {
    private var observer: BaseObserver<NoticeBean>? = null

    fun getNoticeList(body: RequestBody){
        if (model!=null){
            observer = object : BaseObserver<NoticeBean>() {
                override fun onSuccees(t: BaseResult<NoticeBean>) {
                    if (view==null){
                        return
                    }
                    // Unlike the error paths, a success does not check results for null, and the
                    // !! assumes it is present.
                    view.getNoticeList(t.results!!)
                }

                override fun onCodeError(t: BaseResult<NoticeBean>?) {
                    super.onCodeError(t)
                    if (view==null){
                        return
                    }
                    view.getNoticeListFail()
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    super.onFailure(e, isNetWorkError)
                    if (view==null){
                        return
                    }
                    view.getNoticeListFail()
                }
            }
            model!!.getNoticeList(body).subscribe(observer!!)
        }
    }

    /**
     * The model check guards only the cleanup; a null model leaves the stored observer untouched.
     */
    override fun onViewDestroy() {
        if (model==null){
            return
        }
        observer?.let { it.onRequestEnd() }
    }
}
