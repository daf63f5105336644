/*
 * Loads a YouJiBean list and deletes entries by position through YouJiManageModel, reporting
 * results to YouJiManageView. Both observers are stored so that onViewDestroy can end the latest
 * of each.
 */
package com.pririlia.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.YouJiManageModel;
import com.pririlia.mvp.view.YouJiManageView;

import okhttp3.RequestBody;

/**
 * @packName: com.pririlia.mvp.presenter
 * @fileName: YouJiManagePresenter.java
 */
public class YouJiManagePresenter extends BasePresenter<YouJiManageModel, YouJiManageView> {

    private BaseObserver<YouJiBean> listObserver;
    private BaseObserver<String> deleteObserver;

    //获取游记列表
    public void getYouJiList(RequestBody requestBody) {
        if (model != null) {
            // The list request uses the no-argument BaseObserver and calls the view back on
            // success or failure only while getView() is non-null.
            listObserver = new BaseObserver<YouJiBean>() {
                @Override
                protected void onSuccees(BaseResult<YouJiBean> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiList(baseResult.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Failure runs the base handling first, then getYouJiListFail. This class does
                    // not override onCodeError, so code errors are left to BaseObserver.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getYouJiListFail();
                    }
                }
            };
            model.getYouJiList(requestBody).subscribe(listObserver);
        }
    }

    //删除游记
    public void deleteYouJi(Context context, RequestBody requestBody, int position) {
        if (model != null) {
            // Uses the Context form of BaseObserver with a message string, unlike the list
            // request. position is returned to the view's deleteYouJi only after success; for
            // example, deleting the entry at position 2 ends with deleteYouJi(2).
            deleteObserver = new BaseObserver<String>(context, true, "请稍后") {

                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().deleteYouJi(position);
                    }
                }
            };
            model.deleteYouJi(requestBody).subscribe(deleteObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Ends the latest list and delete observers if they were created; repeated calls have
        // overwritten earlier ones.
        if (model != null) {
            if (listObserver != null) {
                listObserver.onRequestEnd();
            }
            if (deleteObserver != null) {
                deleteObserver.onRequestEnd();
            }
        }
    }
}
