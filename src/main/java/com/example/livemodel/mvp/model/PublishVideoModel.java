/*
 * Fetches a list of SelectPartitionBean from getVideoType, a QiNiuTokenBean, and the stored
 * VideoPublishBean for a video, and sends the publish request itself. Each method forwards to one
 * LiveApi endpoint and returns an Observable that subscribes on the IO scheduler and emits on the
 * Android main thread. The class keeps no token or other state between calls, so any value one
 * call returns must be carried forward by the caller.
 */
package com.example.livemodel.mvp.model;

import com.pelvatix.bean.QiNiuTokenBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.SelectPartitionBean;
import com.example.livemodel.bean.VideoPublishBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class PublishVideoModel implements IModel {
    /**
     * The result payload is a String rather than a bean.
     */
    public Observable<BaseResult<String>> publishVideo(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .publishVideo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<List<SelectPartitionBean>>> getVideoType(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<QiNiuTokenBean>> getQiNiuToken(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getQiNiuToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other methods here, it takes the video id as a String and passes it straight to
     * LiveApi.getPublishInfo instead of building a RequestBody.
     */
    public Observable<BaseResult<VideoPublishBean>> getPublishInfo(String videoId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getPublishInfo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
