/*
 * Lists hotel orders as a HotelOrderBean and cancels an order through UserApi. Each request runs
 * on the IO scheduler, and its result is delivered on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.HotelOrderBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HotelOrderModel implements IModel {
    /**
     * The method name differs from the UserApi call it makes: getOrderList calls
     * getHotelOrderList.
     */
    public Observable<BaseResult<HotelOrderBean>> getOrderList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getHotelOrderList(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Uses the same endpoint as HotelOrderDetModel.cancleHotelOrder.
     */
    public Observable<BaseResult<String>> cancleHotelOrder(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .cancleHotelOrder(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
