/*
 * Offers three login-related UserApi calls as Observables: two return a UserBean and one returns a
 * String. Each forwards the caller's RequestBody, runs on the IO scheduler and delivers on the
 * Android main thread. The class keeps no state, so nothing here ties the calls together or fixes
 * their order.
 */
package com.prirovio.mvp.model;

import com.common.bean.UserBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LoginModel implements IModel {
    public Observable<BaseResult<UserBean>> login(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .login(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Returns a String payload rather than a UserBean, so this call on its own yields no user
     * data.
     */
    public Observable<BaseResult<String>> getPhoneNumber(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getPhoneNumber(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Returns the same UserBean type as login, so a caller can handle either result with the same
     * code.
     */
    public Observable<BaseResult<UserBean>> loginPhone(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .loginPhone(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
