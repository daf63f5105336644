/*
 * Fetches a LiveHomeBean, a list of LiveTypeBean and a list of HomeBannerBean, each by forwarding
 * the caller's RequestBody to the LiveApi endpoint of the same name. Every chain subscribes on the
 * RxJava IO scheduler and delivers on the Android main thread, so subscribers may update views
 * directly. No request goes out until something subscribes, and each subscription sends a new one.
 */
package com.example.livemodel.mvp.model;

import com.pelvatix.bean.HomeBannerBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class LiveHomeModel implements IModel {
    public Observable<BaseResult<LiveHomeBean>> getLiveList(RequestBody requestBody){
        // A LiveApi proxy is created from the Retrofit object on every call, and this class keeps
        // nothing between calls.
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<List<LiveTypeBean>>> getLiveTypeList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveTypeList(requestBody)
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
