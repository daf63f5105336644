/*
 * Fetches a list of LiveTypeBean by sending the caller's RequestBody to LiveApi.getLiveTypeList,
 * running the request on the IO scheduler once subscribed and emitting the list on the Android
 * main thread.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class LiveTypeModel implements IModel {
    public Observable<BaseResult<List<LiveTypeBean>>> getLiveTypeList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveTypeList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
