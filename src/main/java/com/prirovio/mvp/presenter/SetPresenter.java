/*
 * Checks for an app update with a single model request. Its observer forwards a non-null
 * AppUpdateBean to SetView.getUpdateApp, and onViewDestroy calls onRequestEnd on that observer if
 * it was created.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.AppUpdateBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.prirovio.mvp.model.SetModel;
import com.prirovio.mvp.view.SetView;

import okhttp3.RequestBody;

public class SetPresenter extends BasePresenter<SetModel, SetView> {
    private BaseObserver<AppUpdateBean> observer;

    public void getAppUpdate(Context context, RequestBody requestBody) {
        if (model != null) {
            // Constructed with a context, true and a checking message, the same constructor shape
            // as the other context-taking requests.
            observer = new BaseObserver<AppUpdateBean>(context, true, "正在检测") {
                @Override
                protected void onSuccees(BaseResult<AppUpdateBean> t) {
                    if (getView() != null) {
                        // A null results object skips the view callback, so the view is only
                        // called with an actual AppUpdateBean.
                        if (t.getResults() != null)
                            getView().getUpdateApp(t.getResults());
                    }
                }

            };
            model.getUpdateApp(requestBody).subscribe(observer);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null)
                observer.onRequestEnd();
        }
    }
}
