/*
 * Sends a new DingZhi entry through the model and passes t.getResults() to the view's addDingZhi
 * on success. The publish View given by the caller is captured, and the observer's onRequestEnd
 * override sets it enabled again. Because onViewDestroy calls that same onRequestEnd, tearing the
 * view down re-enables the button as well.
 */
package com.cysatra.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.mvp.model.NewDingZhiModel;
import com.cysatra.mvp.view.NewDingZhiView;

import okhttp3.RequestBody;

public class NewDingZhiPersenter extends BasePresenter<NewDingZhiModel, NewDingZhiView> {

    private BaseObserver<String> observer;

    /**
     * viewPublish is final so the observer can hold it. The observer is built with the caller's
     * Context, a true flag and a text.
     */
    public void addDingZhi(Context context, RequestBody body, final View viewPublish) {
        if (model != null) {
            observer = new BaseObserver<String>(context, true, "发布中") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        getView().addDingZhi(t.getResults());
                    }
                }

                // Re-enable the publish button once the request has finished
                @Override
                public void onRequestEnd() {
                    // super.onRequestEnd runs before the button is touched, so the base end
                    // handling is unchanged.
                    super.onRequestEnd();
                    viewPublish.setEnabled(true);
                }

            };
            model.addDingZhi(body).subscribe(observer);
        }

    }

    /**
     * Calling onRequestEnd here also runs the override above, so viewPublish is set enabled again
     * on destroy.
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
