/*
 * Loads a WatchLiveBean through getLiveDet and sends a follow request, each by forwarding the
 * caller's RequestBody to one LiveApi endpoint, with the work on the IO scheduler and results on
 * the Android main thread.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.WatchLiveBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class WatchLiveModel implements IModel {
    public Observable<BaseResult<WatchLiveBean>> getLiveDet(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveDet(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Declared with raw BaseResult, so subscribers get the response with no typed payload.
     */
    public Observable<BaseResult> follow(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .follow(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
