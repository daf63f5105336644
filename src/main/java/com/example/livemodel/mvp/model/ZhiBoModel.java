/*
 * Fetches a list of LanmuBean by forwarding the caller's RequestBody to LiveApi.getLanMu; the
 * request runs on the IO scheduler once subscribed and the list is emitted on the Android main
 * thread.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LanmuBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class ZhiBoModel implements IModel {
    public Observable<BaseResult<List<LanmuBean>>> getLanMu(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLanMu(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
