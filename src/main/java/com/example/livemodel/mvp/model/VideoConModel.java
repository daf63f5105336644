/*
 * Loads a VideoBean through getVideoList and sends a follow request through videoFollow, each via
 * one LiveApi endpoint, with the work on the IO scheduler and results on the Android main thread.
 */
package com.example.livemodel.mvp.model;

import com.common.bean.VideoBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class VideoConModel implements IModel {
    public Observable<BaseResult<VideoBean>> getVideoList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the followed user's id as an int and passes it straight to LiveApi.videoFollow; no
     * RequestBody is built here.
     */
    public Observable<BaseResult<String>> videoFollow(int followUserId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .videoFollow(followUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
