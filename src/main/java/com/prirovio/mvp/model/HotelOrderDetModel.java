/*
 * Loads one hotel order's details as a HotelOrderDetBean and cancels a hotel order, both through
 * UserApi with the caller's RequestBody. Each request runs on the IO scheduler, and its result
 * arrives on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.HotelOrderDetBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HotelOrderDetModel  implements IModel {
   public Observable<BaseResult<HotelOrderDetBean>>getHotelOrderDet(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getHotelOrderDet(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
    }
   /**
    * Calls the same cancleHotelOrder endpoint as HotelOrderModel, so both models send the same
    * cancel request.
    */
   public Observable<BaseResult<String>> cancleHotelOrder(RequestBody requestBody){
      return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .cancleHotelOrder(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
   }
}
