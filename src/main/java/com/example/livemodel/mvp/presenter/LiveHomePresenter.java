/*
 * Loads the data for the live-stream home screen: the live list, the live categories and the
 * banner. Each method turns its parameter map into a request body, subscribes an observer to the
 * matching LiveHomeModel call and passes the result to LiveHomeView. Each observer is kept in its
 * own field so that onViewDestroy can call onRequestEnd on it. Only the live list tells the view
 * about failures. Results are dropped when the view is already gone.
 */
package com.example.livemodel.mvp.presenter;

import com.pelvatix.bean.HomeBannerBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.mvp.model.LiveHomeModel;
import com.example.livemodel.mvp.view.LiveHomeView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LiveHomePresenter extends BasePresenter<LiveHomeModel,LiveHomeView> {

    /**
     * Observer of the latest getLiveList call. Each call replaces it, so onViewDestroy only
     * reaches the most recent one.
     */
    private BaseObserver<LiveHomeBean> observer;

    private BaseObserver<List<LiveTypeBean>> observer1;

    private BaseObserver<List<HomeBannerBean>> observer2;

    public void getLiveList(Map<String,String> map){
        // The body is built before the model check, so it is built even when no request follows.
        RequestBody request = Api.getRequestBody(map);
        // With no model attached, nothing is sent and the view gets no callback, not even a
        // failure.
        if(model != null){
            observer = new BaseObserver<LiveHomeBean>() {
                @Override
                protected void onSuccees(BaseResult<LiveHomeBean> t) {
                    if(getView() != null){
                        getView().getLiveList(t.getResults());
                    }
                }

                // An error code is reported with false because the network itself worked, while
                // onFailure passes on the real network flag.
                @Override
                protected void onCodeError(BaseResult<LiveHomeBean> t) {
                    super.onCodeError(t);
                    if(getView() != null){
                        getView().getLiveListFail(false);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean netWork) throws Exception {
                    super.onFailure(e, netWork);
                    if(getView() != null){
                        getView().getLiveListFail(netWork);
                    }
                }
            };
            model.getLiveList(request).subscribe(observer);
        }
    }

    public void getLiveTypeList(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer1 = new BaseObserver<List<LiveTypeBean>>() {
                // Only success is handled here. Errors are left to BaseObserver's own handling and
                // the view is not told.
                @Override
                protected void onSuccees(BaseResult<List<LiveTypeBean>> t) {
                    if(getView() != null){
                        getView().getLiveTypeList(t.getResults());
                    }
                }
            };
            model.getLiveTypeList(request).subscribe(observer1);
        }
    }

    public void getHomeBanner(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer2 = new BaseObserver<List<HomeBannerBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<HomeBannerBean>> t) {
                    if(getView() != null){
                        getView().getHomeBanner(t.getResults());
                    }
                }
            };
            model.getHomeBanner(request).subscribe(observer2);
        }
    }

    /**
     * Calls onRequestEnd on each observer created so far and skips any that were never created.
     * Nothing runs when model is null.
     */
    @Override
    protected void onViewDestroy() {
        if(model != null){
            if(observer != null){
                observer.onRequestEnd();
            }
            if(observer1 != null){
                observer1.onRequestEnd();
            }
            if(observer2 != null){
                observer2.onRequestEnd();
            }
        }
    }
}
