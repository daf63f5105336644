/*
 * Fetches a LiveHomeBean from getLiveList and a VideoBean from getVideoList, each by sending the
 * caller's RequestBody to the LiveApi endpoint of the same name. Both requests run on the IO
 * scheduler and emit on the Android main thread. They are separate Observables, so a caller that
 * needs both results subscribes to each one.
 */
package com.example.livemodel.mvp.model;

import com.common.bean.VideoBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class SearchLiveModel implements IModel {
    public Observable<BaseResult<LiveHomeBean>> getLiveList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<VideoBean>> getVideoList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
