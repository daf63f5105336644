/*
 * Fetches two kinds of detail, through getDingZhiDet and getSysDingZhiDet. Each has its own
 * BaseObserver that forwards t.getResults() to the matching view method when a view is attached.
 * onViewDestroy calls onRequestEnd on the observers that exist.
 */
package com.cysatra.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.model.DingZhiSysDetBean;
import com.cysatra.mvp.model.DingZhiDetModel;
import com.cysatra.mvp.view.DingZhiDetView;

import okhttp3.RequestBody;

public class DingZhiDetPersenter extends BasePresenter<DingZhiDetModel, DingZhiDetView> {

    private BaseObserver<DingZhiDetBean> observer;
    private BaseObserver<DingZhiSysDetBean> observer1;

    /**
     * No failure override, so errors are left to BaseObserver and the view gets no callback.
     */
    public void getDingZhiDet(RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<DingZhiDetBean>() {
                @Override
                protected void onSuccees(BaseResult<DingZhiDetBean> t) {
                    if (getView() != null) {
                        getView().getDingZhiDet(t.getResults());
                    }
                }
            };
            model.getDingZhiDet(body).subscribe(observer);
        }
    }

    /**
     * Kept in observer1, so it can run alongside getDingZhiDet without replacing that request's
     * observer.
     */
    public void getSysDingZhiDet(RequestBody body) {
        if (model != null) {
            observer1 = new BaseObserver<DingZhiSysDetBean>() {
                @Override
                protected void onSuccees(BaseResult<DingZhiSysDetBean> t) {
                    if (getView() != null) {
                        getView().getSysDingZhiDet(t.getResults());
                    }
                }
            };
            model.getSysDingZhiDet(body).subscribe(observer1);
        }
    }

    /**
     * Calls onRequestEnd on each observer that is non-null; does nothing when model is null.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
            if (observer1 != null) {
                observer1.onRequestEnd();
            }

        }
    }
}
