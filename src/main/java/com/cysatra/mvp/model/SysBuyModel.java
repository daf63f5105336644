/*
 * Places an order for a system custom tour and returns a SysBuyBean with the order's id, number,
 * title, price and date. The request runs on the IO scheduler and its result is delivered on the
 * Android main thread once subscribed.
 */
package com.cysatra.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.SysBuyBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class SysBuyModel implements IModel {
    public Observable<BaseResult<SysBuyBean>> addSysOrder(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .addSysOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
