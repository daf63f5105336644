/*
 * Loads the lanmu list for one view from a parameter map. `getLanMu` wraps the map in a request
 * body, keeps a new observer in `lanMuObserver`, and subscribes it to the model. The view receives
 * the list on success and `getLanMuFail` on either a transport failure or an error code.
 * `onViewDestroy` calls `onRequestEnd` on that observer if one was made.
 */
package com.example.livemodel.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LanmuBean;
import com.example.livemodel.mvp.model.ZhiBoModel;
import com.example.livemodel.mvp.view.ZhiBoView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ZhiBoPresenter extends BasePresenter<ZhiBoModel,ZhiBoView> {
    private BaseObserver<List<LanmuBean>> lanMuObserver;
    /**
     * Each call replaces `lanMuObserver`, so `onViewDestroy` reaches only the observer from the
     * latest call.
     */
    public void getLanMu(Map<String,String> params){
        RequestBody requestBody = Api.getRequestBody(params);
        if(model != null){

            lanMuObserver = new BaseObserver<List<LanmuBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<LanmuBean>> t) {
                    if(getView() != null){
                        getView().getLanMu(t.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // The base handling runs before the view callback, which is told whether the
                    // failure came from the network.
                    super.onFailure(e, isNetWorkError);
                    if(getView() != null){
                        getView().getLanMuFail(isNetWorkError);
                    }
                }

                @Override
                protected void onCodeError(BaseResult<List<LanmuBean>> t) {
                    // An error code reaches the view as `getLanMuFail(false)`, the same flag used
                    // for a non-network failure, so the view cannot tell the two apart.
                    super.onCodeError(t);
                    if(getView() != null){
                        getView().getLanMuFail(false);
                    }
                }
            };

            model.getLanMu(requestBody).subscribe(lanMuObserver);
        }

    }

    @Override
    protected void onViewDestroy() {
        if(model != null){
            if(lanMuObserver != null){
                lanMuObserver.onRequestEnd();
            }

        }
    }
}
