/*
 * Wraps three UserApi calls, getSmsCode, register and bindPhone. Each sends the caller's
 * RequestBody and returns a String-typed BaseResult. Requests run on the IO scheduler and results
 * come back on the Android main thread. Nothing in this class requires getSmsCode to be called
 * before register or bindPhone.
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

public class RegisterModel implements IModel {
   public Observable<BaseResult<String>> getSmsCode(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getSmsCode(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
   public Observable<BaseResult<String>> register(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .register(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
   /**
    * Follows the same pattern as register but uses its own endpoint, and its result holds a
    * String, not a UserBean.
    */
   public Observable<BaseResult<String>> bindPhone(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .bindPhone(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
}
