/*
 * Requests app update information and returns it as an AppUpdateBean, running the request on the
 * IO scheduler and delivering the result on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.pelvatix.bean.AppUpdateBean;
import com.pelvatix.interfaces.AppApi;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class SetModel implements IModel {
   public Observable<BaseResult<AppUpdateBean>> getUpdateApp(RequestBody requestBody){
       // Unlike the other models here, the service is created from AppApi in the com.pelvatix
       // package rather than from UserApi, though it uses the same BaseRequest Retrofit instance.
       return BaseRequest.getInstance().getRetrofit().create(AppApi.class)
                         .getAppUpdate(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
       
   }
}
