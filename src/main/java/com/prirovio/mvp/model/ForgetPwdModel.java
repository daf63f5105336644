/*
 * Wraps two UserApi calls used for password retrieval, sendRetrievePassVerCode and
 * subRetrievePass. Both forward the caller's RequestBody, return String-typed BaseResults, run on
 * the IO scheduler and report on the Android main thread.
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

public class ForgetPwdModel implements IModel {
    public Observable<BaseResult<String>> sendRetrievePassVerCode(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .sendRetrievePassVerCode(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
        
    }
    
    /**
     * Nothing in this class checks that sendRetrievePassVerCode was called first, so the order of
     * the two calls is up to the caller.
     */
    public Observable<BaseResult<String>> subRetrievePass(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .subRetrievePass(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
