/*
 * Requests a list of LableBean through SearchLableModel and passes it to SearcheLableView.
 * onViewDestroy ends the last stored observer if one was created.
 */
package com.pririlia.mvp.presenter;

import com.common.bean.LableBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.pririlia.mvp.model.SearchLableModel;
import com.pririlia.mvp.view.SearcheLableView;

import java.util.List;

import okhttp3.RequestBody;

/**
 * @packName: com.pririlia.mvp.presenter
 * @fileName: SearcheLablePresenter.java
 */
public class SearcheLablePresenter extends BasePresenter<SearchLableModel, SearcheLableView> {

    private BaseObserver<List<LableBean>> lableObserver;

    public void youJiLable(RequestBody requestBody) {
        if (model != null) {
            // Uses the no-argument BaseObserver and overrides no failure hook, so a failed request
            // produces no callback from this class to the view.
            lableObserver = new BaseObserver<List<LableBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<LableBean>> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiLable(baseResult.getResults());
                    }
                }
            };
            model.youJiLable(requestBody).subscribe(lableObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Only the latest label observer is reachable here, because each youJiLable call
        // overwrites the field.
        if (model != null) {
            if (lableObserver != null) {
                lableObserver.onRequestEnd();
            }
        }
    }
}
