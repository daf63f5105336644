/*
 * Sends a RequestBody to the updateUserInfo endpoint of UserApi and returns a String-typed
 * BaseResult on the Android main thread.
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

public class UserInfoModel implements IModel {
    public Observable<BaseResult<String>> updateUserInfo(RequestBody requestBody){
        
        // Only a String-typed result comes back, so this call returns no UserBean;
        // MyModel.getUserInfo is the method that returns one.
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .updateUserInfo(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
    }
}
