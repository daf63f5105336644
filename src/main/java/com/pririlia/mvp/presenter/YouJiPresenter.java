/*
 * Loads a YouJiBean list through the PririLia model and passes it to YouJiView. It signals failure
 * both for results the base class treats as code errors and for thrown errors. The latest observer
 * is ended when the view is destroyed.
 */
package com.pririlia.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.PririLia;
import com.pririlia.mvp.view.YouJiView;

import okhttp3.RequestBody;

public class YouJiPresenter extends BasePresenter<PririLia, YouJiView> {

    private BaseObserver<YouJiBean> listObserver;

    /**
     * Does nothing when model is null; each call replaces listObserver.
     */
    public void getYouJiList(RequestBody requestBody) {
        if (model != null) {
            listObserver = new BaseObserver<YouJiBean>() {

                @Override
                protected void onSuccees(BaseResult<YouJiBean> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiList(baseResult.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<YouJiBean> baseResult) {
                    super.onCodeError(baseResult);
                    if (getView() != null) {
                        getView().getYouJiListFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Thrown and network failures end the same way, with getYouJiListFail after
                    // the base handling, so the view gets one signal for both paths.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getYouJiListFail();
                    }
                }
            };
            model.getYouJiList(requestBody).subscribe(listObserver);
        }
    }


    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (listObserver != null) {
                listObserver.onRequestEnd();
            }
        }
    }
}
