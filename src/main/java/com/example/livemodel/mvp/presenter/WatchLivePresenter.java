/*
 * Fetches live details and sends follow requests for one view. Each method builds a request body
 * from a parameter map, stores a new observer in its field, and subscribes it to the model. The
 * detail result is handed to the view. A successful follow shows the server's message as a toast
 * and then calls `followSuccess`. `onViewDestroy` calls `onRequestEnd` on whichever of the two
 * observers exist.
 */
package com.example.livemodel.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.bean.WatchLiveBean;
import com.example.livemodel.mvp.model.WatchLiveModel;
import com.example.livemodel.mvp.view.WatchLiveView;

import java.util.Map;

import okhttp3.RequestBody;

public class WatchLivePresenter extends BasePresenter<WatchLiveModel,WatchLiveView> {

    private BaseObserver<WatchLiveBean> liveObserver;
    /**
     * Declared with the raw `BaseObserver` type, so its `onSuccees` receives an untyped
     * `BaseResult` and uses only the message.
     */
    private BaseObserver followObserver;

    public void getLiveDet(Map<String,String> params){

        // Built before the model check, so the body is created even when no model is attached and
        // nothing is sent.
        RequestBody requestBody = Api.getRequestBody(params);
        if(model != null){
            liveObserver = new BaseObserver<WatchLiveBean>() {

                @Override
                protected void onSuccees(BaseResult<WatchLiveBean> t) {
                    if(getView() != null){
                        getView().getLiveDet(t.getResults());
                    }
                }
            };
            model.getLiveDet(requestBody).subscribe(liveObserver);
        }

    }

    public void follow(Context context,Map<String,String> params){

        RequestBody requestBody = Api.getRequestBody(params);
        if(model != null){

            // Built with the constructor taking the context, a boolean and a message, here an
            // empty string, whereas `getLiveDet` uses the no-argument constructor.
            followObserver = new BaseObserver(context,true,"") {

                @Override
                protected void onSuccees(BaseResult t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().followSuccess();
                    }
                }
            };

            model.follow(requestBody).subscribe(followObserver);
        }

    }

    @Override
    protected void onViewDestroy() {
        if(model != null){
            if(liveObserver != null){
                liveObserver.onRequestEnd();
            }

            if(followObserver != null){
                followObserver.onRequestEnd();
            }
        }
    }
}
