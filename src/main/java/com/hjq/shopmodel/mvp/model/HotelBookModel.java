/*
 * Wraps the hotel placeOrder call so the request runs on the io scheduler and the PlaceOrderBean
 * result arrives on the Android main thread once the caller subscribes.
 */
package com.hjq.shopmodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.PlaceOrderBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HotelBookModel implements IModel {
    /**
     * The caller's body goes unchanged to /hotel/order/commitOrder.
     */
    public Observable<BaseResult<PlaceOrderBean>> placeOrder(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .placeOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
