/*
 * Requests an attraction list through the model and hands the List<AttractionsListBean> to the
 * view when one is still attached. Its single observer is kept in a field so onViewDestroy can
 * call onRequestEnd on it; calling getAttractionsList again replaces that field with the new
 * observer.
 */
package com.cysatra.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.model.AttractionsListBean;
import com.cysatra.mvp.model.HomeModel;
import com.cysatra.mvp.view.HomeView;

import java.util.List;

import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {

    private BaseObserver<List<AttractionsListBean>> observer;

    /**
     * Failures are left to BaseObserver's own handling; the view receives nothing on error.
     */
    public void getAttractionsList(RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<List<AttractionsListBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<AttractionsListBean>> t) {
                    if (getView() != null) {
                        getView().getAttractionsList(t.getResults());
                    }
                }
            };
            model.getAttractionsList(body).subscribe(observer);
        }
    }

    /**
     * Only acts when both model and the observer are non-null.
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
