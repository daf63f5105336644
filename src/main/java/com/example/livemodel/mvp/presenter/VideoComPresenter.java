/*
 * Handles a video's comment section: loading comments, reporting, blocking, liking and deleting.
 * Loading, reporting and blocking build their request body from a map here, while liking and
 * deleting take a ready RequestBody from the caller. Actions that change a row pass its list
 * position back to VideoComView on success so the view can update that row. Each observer is kept
 * in its own field for onViewDestroy, and errors are left to BaseObserver's default handling.
 */
package com.example.livemodel.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.bean.VideoCommentBean;
import com.example.livemodel.mvp.model.VideoComModel;
import com.example.livemodel.mvp.view.VideoComView;

import java.util.Map;

import okhttp3.RequestBody;

public class VideoComPresenter extends BasePresenter<VideoComModel,VideoComView> {

    private BaseObserver<VideoCommentBean> observer;

    private BaseObserver observer1;

    private BaseObserver observer2;

    private BaseObserver observer3;

    private BaseObserver<String> observer4;

    public void getVideoComment(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer = new BaseObserver<VideoCommentBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoCommentBean> t) {
                    if(getView() != null){
                        getView().getVideoComment(t.getResults());
                    }
                }
            };
            model.getVideoComment(request).subscribe(observer);
        }
    }

    /**
     * Success only shows the server's message; the view gets no callback.
     */
    public void reportComment(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer1 = new BaseObserver() {
                @Override
                protected void onSuccees(BaseResult t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                    }
                }
            };
            model.reportComment(request).subscribe(observer1);
        }
    }

    /**
     * position and type are not sent; they are echoed back to the view's block on success.
     */
    public void block(Map<String,String> map,int position,int type){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer2 = new BaseObserver() {
                @Override
                protected void onSuccees(BaseResult t) {
                    if(getView() != null){
                        getView().block(position,type);
                    }
                }
            };
            model.block(request).subscribe(observer2);
        }
    }

    /**
     * The caller supplies the body, and position goes back to the view only after the server
     * confirms.
     */
    public void videoCommentLike(RequestBody request,int position){
        if(model != null){
            observer3 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().videoCommentLike(position);
                    }
                }
            };
            model.videoCommentLike(request).subscribe(observer3);
        }
    }

    /**
     * On success the server's message is shown first, then getDeleteComment receives the position.
     */
    public void deleteComment(RequestBody request,int position){
        if(model != null){
            observer4 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().getDeleteComment(position);
                    }
                }
            };
            model.deleteComment(request).subscribe(observer4);
        }
    }

    /**
     * Reaches only the latest observer of each action, because each call overwrites its field.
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
            if(observer4 != null){
                observer4.onRequestEnd();
            }
        }
    }
}
