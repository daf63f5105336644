/*
 * Submits a new or edited user custom tour, since one endpoint serves both cases. The request runs
 * on the IO scheduler once the Observable is subscribed, and its String result arrives on the
 * Android main thread.
 */
package com.cysatra.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class NewDingZhiModel implements IModel {
    public Observable<BaseResult<String>> addDingZhi(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .addDingZhi(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
