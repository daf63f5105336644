/*
 * Wraps the travel diary list request as an Observable that runs the call on the IO scheduler and
 * delivers its result on the Android main thread.
 */
package com.pririlia.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.pririlia.interfaces.YouJiApi;
import com.pririlia.models.YouJiBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PririLia implements IModel {


    /**
     * A new YouJiApi proxy is built from the shared BaseRequest Retrofit instance on each call. No
     * request is sent until the returned Observable is subscribed.
     */
    public Observable<BaseResult<YouJiBean>> getYouJiList(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getYouJiList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
