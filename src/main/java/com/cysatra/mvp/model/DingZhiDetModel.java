/*
 * Fetches custom-tour details in two forms from separate endpoints: user-created tours as
 * DingZhiDetBean and system tours as DingZhiSysDetBean. Both calls run on the IO scheduler and
 * deliver on the Android main thread, and the caller picks the method that matches the tour it
 * shows.
 */
package com.cysatra.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.model.DingZhiSysDetBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class DingZhiDetModel implements IModel {
    public Observable<BaseResult<DingZhiDetBean>> getDingZhiDet(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getDingZhiDet(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<DingZhiSysDetBean>> getSysDingZhiDet(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getSysDingZhiDet(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
