/*
 * Serves the video list screen: it loads a page of videos and follows the user with a given id,
 * reporting both to VideoConView. The list request also reports failures, by passing null to the
 * view. A successful follow shows the server's message. Both observers are kept in fields so that
 * onViewDestroy can call onRequestEnd on them.
 */
package com.example.livemodel.mvp.presenter;

import com.common.bean.VideoBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.mvp.model.VideoConModel;
import com.example.livemodel.mvp.view.VideoConView;

import java.util.Map;

import okhttp3.RequestBody;

public class VideoConPresenter extends BasePresenter<VideoConModel,VideoConView> {

    private BaseObserver<VideoBean> observer;

    private BaseObserver<String> observer1;

    /**
     * The body is built from map before the model check. Without a model, no request is made and
     * the view hears nothing.
     */
    public void getVideoList(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer = new BaseObserver<VideoBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoBean> t) {
                    if(getView() != null){
                        getView().getVideoList(t.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetErr) throws Exception {
                    super.onFailure(e, isNetErr);
                    // A failed request comes to the view as no result.
                    if(getView() != null){
                        getView().getVideoList(null);
                    }
                }
            };
            model.getVideoList(request).subscribe(observer);
        }
    }

    /**
     * userId goes straight to the model with no request body. On success the server's message is
     * shown before the view is told.
     */
    public void videoFollow(int userId){
        if(model != null){
            observer1 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().videoFollow();
                    }
                }
            };
            model.videoFollow(userId).subscribe(observer1);
        }
    }

    /**
     * Calls onRequestEnd on whichever of the two observers exist, only while a model is attached.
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
        }
    }
}
