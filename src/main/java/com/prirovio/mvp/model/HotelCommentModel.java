/*
 * Posts comments to UserApi, and every call returns a String-typed BaseResult. hotelComment and
 * shopComment each map to one endpoint, while scenicSpotComment picks one of six endpoints from an
 * integer type. Every path subscribes on the IO scheduler and observes on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HotelCommentModel implements IModel {
    public Observable<BaseResult<String>> hotelComment(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .hotelComment(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    public Observable<BaseResult<String>> shopComment(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .shopComment(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    // type selects which comment endpoint receives the request
    public Observable<BaseResult<String>> scenicSpotComment(RequestBody requestBody,int type){
        // The value starts null and is assigned only by a matching case. type must be 3, 4, 5, 6,
        // 7 or 8, because any other value reaches the return with observable still null and the
        // observeOn call throws NullPointerException.
        Observable<BaseResult<String>> observable = null;
        // One service proxy is built and used by whichever branch runs.
        UserApi userApi = BaseRequest.getInstance().getRetrofit().create(UserApi.class);
        // Each branch sets only subscribeOn, and observeOn is applied once after the switch. For
        // example, type 5 calls wanComment, type 3 calls scenicSpotComment and type 8 calls
        // jiaoComment.
        switch (type){
            case 6:
                observable = userApi.yangComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
            case 5:
                observable = userApi.wanComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
            case 3:
                observable = userApi.scenicSpotComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
            case 4:
                observable = userApi.foodComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
            case 7:
                observable = userApi.wuComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
            case 8:
                observable = userApi.jiaoComment(requestBody)
                                    .subscribeOn(Schedulers.io());
                break;
        }
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
