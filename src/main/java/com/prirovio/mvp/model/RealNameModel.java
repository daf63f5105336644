/*
 * Submits real-name data to UserApi, running the request on the IO scheduler and returning the
 * result on the Android main thread.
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

public class RealNameModel implements IModel {
  /**
   * BaseResult is used raw here, without a type argument, so subscribers get no compile-time type
   * for its payload and must cast it.
   */
  public Observable<BaseResult> realName(RequestBody requestBody){
      return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                        .realName(requestBody).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
  }
}
