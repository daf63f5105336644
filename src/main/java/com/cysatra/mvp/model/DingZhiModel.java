/*
 * Backs the custom-tour list screen with paged lists of user and system tours, a like toggle on a
 * tour, and the banner ads. Both list endpoints decode into the same DingZhiBean type, so callers
 * can handle either with the same code. Every method subscribes on IO, observes on the Android
 * main thread, and sends nothing until subscribed.
 */
package com.cysatra.mvp.model;

import com.pelvatix.bean.BannerBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.DingZhiBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class DingZhiModel implements IModel {
    public Observable<BaseResult<DingZhiBean>> getDingZhiList(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getDingZhiList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<DingZhiBean>> getSysDingZhiList(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getSysDingZhiList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The endpoint adds or removes the like on the server, so the same request toggles it, and a
     * success result does not by itself mean a like was added.
     */
    public Observable<BaseResult<String>> dingZhiLike(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .dingZhiLike(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<List<BannerBean>>> getHomeBanner(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getHomeBanner(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
