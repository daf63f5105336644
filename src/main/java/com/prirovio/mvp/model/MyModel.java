/*
 * Fetches a UserBean, a MessageBean and a CustomerPhoneBean from UserApi. The three calls are
 * independent Observables with no shared state, so they can be subscribed in any order or
 * together. Each runs on the IO scheduler and delivers on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.bean.UserBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.CustomerPhoneBean;
import com.prirovio.bean.MessageBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class MyModel implements IModel {
   /**
    * Returns the same UserBean type that LoginModel.login returns.
    */
   public Observable<BaseResult<UserBean>> getUserInfo(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getUserInfo(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
   
   public Observable<BaseResult<MessageBean>> getMessageNumber(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getMessageNumber(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
   
   /**
    * Like the other calls here, it forwards the caller's RequestBody unchanged even though the
    * result is a CustomerPhoneBean.
    */
   public Observable<BaseResult<CustomerPhoneBean>> getCustomerPhone(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getCustomerPhone(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
}
