/*
 * Sends the server calls behind one video's detail view: `getVideoDet`, `pushComment`, `fabulous`,
 * `delCollection`, `addCollection` and `addLaterSee`. Each public method builds a new observer,
 * stores it in its own field and subscribes it to the matching model call. On success the observer
 * either forwards the decoded result to the view, or shows the server's message as a toast and
 * then calls a view callback. `onViewDestroy` calls `onRequestEnd` on whichever of the six
 * observers have been created.
 */
package com.example.livemodel.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.mvp.model.VideoDetModel;
import com.example.livemodel.mvp.view.VideoDetView;

import okhttp3.RequestBody;

public class VideoDetPresenter extends BasePresenter<VideoDetModel,VideoDetView> {

    /**
     * Each request kind has one field, and each call replaces the previous observer, so
     * `onViewDestroy` reaches only the most recent observer of each kind.
     */
    private BaseObserver<VideoDetBean> detailObserver;
    private BaseObserver<String> commentObserver;
    private BaseObserver<String> actionObserver;
    private BaseObserver<String> delCollectionObserver;
    private BaseObserver<String> collectionObserver;
    private BaseObserver<String> laterSeeObserver;

    public void getVideoDet(int id){

        // With no model attached the request is skipped entirely, and the view gets no callback of
        // any kind.
        if(model != null){

            detailObserver = new BaseObserver<VideoDetBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoDetBean> t) {
                    // The response may arrive after the view has gone, so `getView()` is checked
                    // and the result is dropped instead of being delivered to a null view.
                    if(getView() != null){
                        getView().getVideoDet(t.getResults());
                    }
                }

            };
            model.getVideoDet(id).subscribe(detailObserver);
        }

    }

    public void pushComment(Context context,RequestBody requestBody){

        if(model != null){

            // In this class only the comment request uses the constructor that takes a Context, a
            // boolean and a message string; every other observer here uses the no-argument one.
            commentObserver = new BaseObserver<String>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        // The toast sits inside the view check, so the server's message is not
                        // shown once the view has detached.
                        ToastUtils.show(t.getMessage());
                        getView().getPushComment();
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                }
            };
            model.pushComment(requestBody).subscribe(commentObserver);
        }

    }

    public void fabulous(int id){

        if(model != null){

            // None of the observers in this class override failure or error-code handling, so the
            // view is told only about successful responses.
            actionObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().fabulous();
                    }
                }
            };

            model.fabulous(id).subscribe(actionObserver);
        }

    }

    public void delCollection(int id){

        if(model != null){

            // This keeps its own field, apart from the one used by fabulous, so both observers
            // stay held for onViewDestroy.
            delCollectionObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {

                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().delCollection();
                    }
                }
            };

            model.delCollection(id).subscribe(delCollectionObserver);
        }

    }

    /**
     * Unlike `delCollection`, which takes a bare id, adding takes a request body that the caller
     * has already assembled.
     */
    public void addCollection(RequestBody requestBody){

        if(model != null){

            collectionObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {

                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().addCollection();
                    }
                }
            };

            model.addCollection(requestBody).subscribe(collectionObserver);
        }

    }

    public void addLaterSee(int id){

        if(model != null){

            laterSeeObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {

                    if(getView() != null){
                        ToastUtils.show(t.getMessage());
                        getView().addLaterSee();
                    }
                }
            };

            model.addLaterSee(id).subscribe(laterSeeObserver);
        }

    }

    @Override
    protected void onViewDestroy() {
        // A field stays null until its request method has run with a model present, hence the
        // separate checks. A field that has been set gets `onRequestEnd` whether or not its
        // request has already completed.
        if(model != null){

            if(detailObserver != null){
                detailObserver.onRequestEnd();
            }

            if(commentObserver != null){
                commentObserver.onRequestEnd();
            }

            if(actionObserver != null){
                actionObserver.onRequestEnd();
            }

            if(delCollectionObserver != null){
                delCollectionObserver.onRequestEnd();
            }

            if(collectionObserver != null){
                collectionObserver.onRequestEnd();
            }

            if(laterSeeObserver != null){
                laterSeeObserver.onRequestEnd();
            }
        }
    }
}
