/*
 * Drives the info screen of a live-stream room: it fetches the room info, edits one field, and
 * opens and closes the stream. Each action builds a request body from the parameter map and
 * subscribes an observer, held in a field, to the matching LiveInfoModel call. Success is passed
 * to LiveInfoView, and nothing happens when no model is attached. The update, open and close
 * observers are built with the context, a true flag and an empty message. Opening the stream
 * disables the given view for the length of the request.
 */
package com.example.livemodel.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.bean.LiveInfoBean;
import com.example.livemodel.bean.OpenLiveBean;
import com.example.livemodel.mvp.model.LiveInfoModel;
import com.example.livemodel.mvp.view.LiveInfoView;

import java.util.Map;

import okhttp3.RequestBody;

public class LiveInfoPresenter extends BasePresenter<LiveInfoModel,LiveInfoView> {

    private BaseObserver<LiveInfoBean> observer;

    /**
     * Raw type, because only the message of the update response is read.
     */
    private BaseObserver observer1;

    private BaseObserver<OpenLiveBean> observer2;

    private BaseObserver observer3;

    public void getLiveInfo(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer = new BaseObserver<LiveInfoBean>() {
                @Override
                protected void onSuccees(BaseResult<LiveInfoBean> t) {
                    if(getView() != null){
                        getView().getLiveInfo(t.getResults());
                    }
                }
            };
            model.getLiveInfo(request).subscribe(observer);
        }
    }

    /**
     * type and value are only used to echo them back to the view on success, so it can apply the
     * edited field.
     */
    public void updateLiveInfo(Context context,Map<String,String> map, int type, String value){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer1 = new BaseObserver(context,true,"") {
                @Override
                protected void onSuccees(BaseResult t) {
                    if(getView() != null){
                        // The server's message is shown only while the view is still attached.
                        ToastUtils.show(t.getMessage());
                        getView().updateLiveInfo(type,value);
                    }
                }
            };
            model.updateLiveInfo(request).subscribe(observer1);
        }
    }

    public void openLive(Context context,Map<String,String> map,View view){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer2 = new BaseObserver<OpenLiveBean>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<OpenLiveBean> t) {
                    if(getView() != null){
                        getView().openLiveSuccess(t.getResults());
                    }
                }

                // Both error paths show the same fixed toast and, unlike success, do not check the
                // view.
                @Override
                protected void onCodeError(BaseResult t) {
                    super.onCodeError(t);
                    ToastUtils.show("开播失败");
                }

                @Override
                protected void onFailure(Throwable e, boolean netWork) throws Exception {
                    super.onFailure(e, netWork);
                    ToastUtils.show("开播失败");
                }

                // The button is disabled here and re-enabled in onRequestEnd, each only while
                // getView() is non-null.
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    if(getView() != null){
                        view.setEnabled(false);
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if(getView() != null){
                        view.setEnabled(true);
                    }
                }
            };
            model.openLive(request).subscribe(observer2);
        }
    }

    /**
     * Success carries no data, so the view is only told that the stream closed.
     */
    public void closeLive(Context context,Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer3 = new BaseObserver(context,true,"") {
                @Override
                protected void onSuccees(BaseResult t) {
                    if(getView() != null){
                        getView().closeLiveSuccess();
                    }
                }
            };
            model.closeLive(request).subscribe(observer3);
        }
    }

    /**
     * Through openLive's override, onRequestEnd here also tries to re-enable that button, again
     * only if the view is still attached.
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
            if(observer3 != null){
                observer3.onRequestEnd();
            }
        }
    }
}
