/*
 * Backs actions on a single video: loading a VideoDetBean, posting a comment, fabulous, adding or
 * removing a collection entry, and addLaterSee. Methods keyed by a video id take an int and pass
 * it directly to LiveApi, while pushComment and addCollection forward a RequestBody built by the
 * caller. Every call returns an Observable that runs its request on the IO scheduler and emits on
 * the Android main thread. No state is shared between the methods, so a caller toggling a
 * collection picks addCollection or delCollection itself.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class VideoDetModel implements IModel {
    public Observable<BaseResult<VideoDetBean>> getVideoDet(int videoId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoDet(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> pushComment(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .pushComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> fabulous(int videoId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .fabulous(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removal needs only the int video id, whereas addCollection takes a full RequestBody, so the
     * two differ in what the caller must supply.
     */
    public Observable<BaseResult<String>> delCollection(int videoId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .delCollection(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> addCollection(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .addCollection(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> addLaterSee(int videoId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .addLaterSee(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
