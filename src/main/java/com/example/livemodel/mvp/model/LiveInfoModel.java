/*
 * Groups the calls for one live session: fetching and updating its info, and opening and closing
 * it. Each method passes its RequestBody to the matching LiveApi endpoint, runs the request on the
 * IO scheduler and hands the BaseResult to subscribers on the Android main thread. The class holds
 * no state, so any order between opening, updating and closing is left to the caller.
 */
package com.example.livemodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveInfoBean;
import com.example.livemodel.bean.OpenLiveBean;
import com.example.livemodel.interfaces.LiveApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LiveInfoModel implements IModel {

    public Observable<BaseResult<LiveInfoBean>> getLiveInfo(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .getLiveInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Typed as raw BaseResult, so subscribers receive the response without a declared payload
     * type; closeLive is declared the same way.
     */
    public Observable<BaseResult> updateLiveInfo(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .updateLiveInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<OpenLiveBean>> openLive(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .openLive(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult> closeLive(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit()
                .create(LiveApi.class)
                .closeLive(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
