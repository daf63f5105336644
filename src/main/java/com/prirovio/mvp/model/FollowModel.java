/*
 * Fetches follow and fan lists as FollowBean results and sends a follow action for a video, all
 * through UserApi. Because both list calls share the FollowBean type, a caller can render either
 * list with the same code. Each call runs on the IO scheduler and delivers on the Android main
 * thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.FollowBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class FollowModel implements IModel {
    
    public Observable<BaseResult<FollowBean>> getFollow(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getFollow(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Uses the same bean type as getFollow; only the endpoint differs.
     */
    public Observable<BaseResult<FollowBean>> getFans(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getFans(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Unlike the other methods, this one takes a plain int id that is handed straight to UserApi,
     * so the caller builds no RequestBody for it.
     */
    public Observable<BaseResult<String>> videoFollow(int videoId){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .videoFollow(videoId).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    
}
