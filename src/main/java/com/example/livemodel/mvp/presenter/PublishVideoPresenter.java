/*
 * Supports the video publishing screen: it loads the selectable partitions, gets an upload token,
 * publishes, and loads a published video's info. Each method subscribes an observer, stored in its
 * own field, to the matching PublishVideoModel call and forwards the result to PublishVideoView.
 * Nothing is sent when no model is attached. The publish and token requests disable the given view
 * when they start. onViewDestroy calls onRequestEnd on every stored observer.
 */
package com.example.livemodel.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.pelvatix.bean.QiNiuTokenBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.bean.SelectPartitionBean;
import com.example.livemodel.bean.VideoPublishBean;
import com.example.livemodel.mvp.model.PublishVideoModel;
import com.example.livemodel.mvp.view.PublishVideoView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PublishVideoPresenter extends BasePresenter<PublishVideoModel,PublishVideoView> {

    /**
     * Typed String, but the publish data is never read; only the message is shown.
     */
    private BaseObserver<String> observer;

    private BaseObserver<List<SelectPartitionBean>> observer1;

    private BaseObserver<QiNiuTokenBean> observer2;

    private BaseObserver<VideoPublishBean> observer3;

    /**
     * The view is disabled at onRequestStart and re-enabled at onRequestEnd, whether or not the
     * presenter's view is still attached.
     */
    public void publishVideo(Context context,Map<String,String> map,View view){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer = new BaseObserver<String>(context,true,"正在发布") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().publishVideo();
                    }
                }

                @Override
                protected void onCodeError(BaseResult<String> t) {
                    super.onCodeError(t);
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    view.setEnabled(true);
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    view.setEnabled(false);
                }
            };
            model.publishVideo(request).subscribe(observer);
        }
    }

    /**
     * Loads the SelectPartitionBean list. Errors are not reported to the view.
     */
    public void getVideoType(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer1 = new BaseObserver<List<SelectPartitionBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<SelectPartitionBean>> t) {
                    if(getView() != null){
                        getView().getVideoType(t.getResults());
                    }
                }
            };
            model.getVideoType(request).subscribe(observer1);
        }
    }

    /**
     * Locks view like publishing, but only a failure unlocks it. The token goes to the view only
     * on success.
     */
    public void getQiNiuToken(Context context,Map<String,String> map,View view){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer2 = new BaseObserver<QiNiuTokenBean>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<QiNiuTokenBean> t) {
                    if(getView() != null){
                        getView().getQiNiuToken(t.getResults());
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    view.setEnabled(false);
                }

                // Only a failed token request re-enables the button; after a success it stays
                // disabled through transcoding and upload, which re-enable it themselves.
                @Override
                protected void onCodeError(BaseResult<QiNiuTokenBean> t) {
                    super.onCodeError(t);
                    view.setEnabled(true);
                }

                @Override
                protected void onFailure(Throwable e, boolean netWork) throws Exception {
                    super.onFailure(e, netWork);
                    view.setEnabled(true);
                }
            };
            model.getQiNiuToken(request).subscribe(observer2);
        }
    }

    /**
     * Unlike the other calls, videoId goes straight to the model with no request body.
     */
    public void getPublishInfo(String videoId){
        if(model != null){
            observer3 = new BaseObserver<VideoPublishBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoPublishBean> t) {
                    if(getView() != null){
                        getView().getPublishInfo(t.getResults());
                    }
                }
            };
            model.getPublishInfo(videoId).subscribe(observer3);
        }
    }

    /**
     * Calling onRequestEnd here also re-enables the button locked by publishVideo, whether or not
     * its request finished.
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
            // observer2 does not override onRequestEnd, so this call does not re-enable the view
            // disabled by getQiNiuToken.
            if(observer2 != null){
                observer2.onRequestEnd();
            }
            if(observer3 != null){
                observer3.onRequestEnd();
            }
        }
    }
}
