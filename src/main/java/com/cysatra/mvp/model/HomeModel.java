/*
 * Loads the home screen's attraction list as a list of AttractionsListBean from the custom index
 * endpoint. Once subscribed, it sends the request on the IO scheduler and delivers the result on
 * the Android main thread.
 */
package com.cysatra.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.AttractionsListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class HomeModel implements IModel {
    public Observable<BaseResult<List<AttractionsListBean>>> getAttractionsList(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getAttractionsList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
