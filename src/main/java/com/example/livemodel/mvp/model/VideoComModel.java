/*
 * Covers actions on video comments: loading a VideoCommentBean, reporting, liking and deleting a
 * comment, and a block request. Each method forwards the caller's RequestBody unchanged to one
 * LiveApi endpoint, so the body must already hold every field that endpoint expects. Requests run
 * on the IO scheduler and results reach subscribers on the Android main thread, and the class
 * stores nothing between calls.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.VideoCommentBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class VideoComModel implements IModel {
    public Observable<BaseResult<VideoCommentBean>> getVideoComment(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to LiveApi.reportVComment, so the endpoint name differs from this method's name.
     */
    public Observable<BaseResult> reportComment(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .reportVComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * videoCommentLike and deleteComment return a String payload, while reportComment and block
     * return a raw BaseResult without one.
     */
    public Observable<BaseResult<String>> videoCommentLike(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .videoCommentLike(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult> block(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .block(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> deleteComment(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .deleteComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
