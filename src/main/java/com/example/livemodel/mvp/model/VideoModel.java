/*
 * Fetches a VideoBean and a list of HomeBannerBean, each by sending the caller's RequestBody to
 * the LiveApi endpoint of the same name. Both requests run on the IO scheduler and emit on the
 * Android main thread. Nothing is sent until a subscriber attaches, and each new subscription
 * sends the request again.
 */
package com.example.livemodel.mvp.model;

import com.pelvatix.bean.HomeBannerBean;
import com.common.bean.VideoBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class VideoModel implements IModel {
    public Observable<BaseResult<VideoBean>> getVideoList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getVideoList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<List<HomeBannerBean>>> getHomeBanner(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getHomeBanner(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
