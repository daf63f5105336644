/*
 * Fetches a YouJiBean list through SearchModel and passes it, or a failure signal, to SearchView.
 * The single observer field lets onViewDestroy end the latest request.
 */
package com.pririlia.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.SearchModel;
import com.pririlia.mvp.view.SearchView;

import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter<SearchModel, SearchView> {
    private BaseObserver<YouJiBean> listObserver;

    /**
     * Skips silently when model is null. Each call replaces listObserver, so only the newest
     * request is ended on destroy.
     */
    public void getYouJiList(Context context, RequestBody requestBody) {
        if (model != null) {
            listObserver = new BaseObserver<YouJiBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<YouJiBean> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiList(baseResult.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Base failure handling runs first, then the view gets getYouJiListFail, which
                    // carries neither the Throwable nor the network flag.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null){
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
