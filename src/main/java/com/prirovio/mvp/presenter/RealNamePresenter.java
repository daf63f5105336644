/*
 * Submits a real-name verification form. Api.getRequestBody turns the caller's field map into a
 * RequestBody, the model sends it, and the outcome is reported to RealNameView as success or fail.
 * Teardown calls onRequestEnd on the one stored observer.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.RealNameModel;
import com.prirovio.mvp.view.RealNameView;

import java.util.Map;

import okhttp3.RequestBody;

public class RealNamePresenter extends BasePresenter<RealNameModel, RealNameView> {
    /**
     * Raw BaseObserver type; the submission's result payload is never read.
     */
    private BaseObserver observer;

    public void realName(Context context, Map<String, String> map) {
        // The body is built before the model check, so it is created even when no request is sent.
        RequestBody requestBody = Api.getRequestBody(map);
        if (model != null) {
            observer = new BaseObserver(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult t) {
                    if (getView() != null) {
                        // The success toast is fixed text, not the server message.
                        ToastUtils.show("提交成功，敬请等待审核");
                        getView().getRealNameSuccess();
                    }
                }

                @Override
                protected void onCodeError(BaseResult t) {
                    if (getView() != null) {
                        getView().getRealNameFail();
                    }
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getRealNameFail();
                    }
                }
            };
            model.realName(requestBody).subscribe(observer);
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
