/*
 * Places an order through the model's addSysOrder and hands the SysBuyBean result to the view's
 * addOrder when a view is attached. The observer takes the caller's Context and a true flag, and
 * is kept in a field so onViewDestroy can call onRequestEnd on it.
 */
package com.cysatra.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.model.SysBuyBean;
import com.cysatra.mvp.model.SysBuyModel;
import com.cysatra.mvp.view.SysBuyView;

import okhttp3.RequestBody;

public class SysBuyPresenter extends BasePresenter<SysBuyModel, SysBuyView> {

    private BaseObserver<SysBuyBean> observer;

    /**
     * Calling again replaces observer, so onViewDestroy only reaches the most recent order
     * request; a failure gets no view callback.
     */
    public void addSysOrder(Context context, RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<SysBuyBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<SysBuyBean> t) {
                    if (getView() != null) {
                        getView().addOrder(t.getResults());
                    }
                }
            };
            model.addSysOrder(body).subscribe(observer);
        }

    }


    /**
     * Only acts when model and observer are both non-null.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
        }
    }
}
