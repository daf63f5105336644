/*
 * Loads the store home data as one ShopTypeBean. The HTTP call is subscribed on the IO scheduler
 * and its result observed on the Android main thread, and nothing is sent until a subscriber
 * attaches.
 */
package com.cysatra.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.ShopTypeBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ShopTypeModel implements IModel {
    public Observable<BaseResult<ShopTypeBean>> getShopHome(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getShopHome(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
