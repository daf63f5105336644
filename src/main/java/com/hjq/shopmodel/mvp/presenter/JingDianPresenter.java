/*
 * Loads the list of JingDianBean types through the model and passes it to the view's getLanMu.
 * Failures reach the view through getLanMuFail with a flag that separates network errors from
 * other errors. The single stored observer is ended in onViewDestroy.
 */
package com.hjq.shopmodel.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.JingDianBean;
import com.hjq.shopmodel.mvp.model.JingDianModel;
import com.hjq.shopmodel.mvp.view.JingDianView;

import java.util.List;

public class JingDianPresenter extends BasePresenter<JingDianModel, JingDianView> {

    private BaseObserver<List<JingDianBean>> observer;

    /**
     * No request body is needed, because the model call takes no arguments.
     */
    public void getJingDianType() {
        if (model != null) {
            observer = new BaseObserver<List<JingDianBean>>() {

                @Override
                protected void onSuccees(BaseResult<List<JingDianBean>> data) {
                    if (getView() != null) {
                        getView().getLanMu(data.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        // The base observer's flag is passed on as is. For example, an exception
                        // marked as a network error leads to getLanMuFail(true).
                        getView().getLanMuFail(isNetWorkError);
                    }
                }

                @Override
                protected void onCodeError(BaseResult<List<JingDianBean>> response) {
                    super.onCodeError(response);
                    if (getView() != null) {
                        // A reply with an error code always reports false, so the view can treat
                        // it as a server-side failure rather than a network one.
                        getView().getLanMuFail(false);
                    }
                }
            };
            model.getJingDianType().subscribe(observer);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            // This is null until getJingDianType has run once with a model present.
            if (observer != null) {
                observer.onRequestEnd();
            }
        }
    }
}
