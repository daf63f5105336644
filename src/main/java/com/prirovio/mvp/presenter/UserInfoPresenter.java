/*
 * Sends a profile field update through the model. On success it passes the caller's own type and
 * value back to UserInfoView, so the view can apply the change without reading the response
 * payload. onViewDestroy calls onRequestEnd on the stored observer.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.UserInfoModel;
import com.prirovio.mvp.view.UserInfoView;

import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoModel, UserInfoView> {
    private BaseObserver<String> observer;

    /**
     * type and value are captured by the observer. For example, updateUserInfo(ctx, body, 2,
     * "abc") calls view.updateUserInfo(2, "abc") after success, whatever the result string holds.
     */
    public void updateUserInfo(Context context, RequestBody requestBody, int type, String value) {
        if (model != null) {
            observer = new BaseObserver<String>(context, true, "更新中") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().updateUserInfo(type,value);
                    }
                }


            };
            model.updateUserInfo(requestBody).subscribe(observer);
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
