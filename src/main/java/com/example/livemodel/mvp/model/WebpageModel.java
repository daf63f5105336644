/*
 * Fetches a WebpageBean for an int planId and a VideoBean from a RequestBody built by the caller,
 * each through one LiveApi endpoint, with the request on the IO scheduler and the result on the
 * Android main thread.
 */
package com.example.livemodel.mvp.model;

import com.common.bean.VideoBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.WebpageBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class WebpageModel implements IModel {
    /**
     * planId is passed to LiveApi.getWebpage as is, with no range check here, so zero or negative
     * ids go through unchanged.
     */
    public Observable<BaseResult<WebpageBean>> getWebpage(int planId){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getWebpage(planId)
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
