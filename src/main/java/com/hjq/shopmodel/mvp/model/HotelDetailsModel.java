/*
 * Wraps the hotel detail and room-model requests as Observables that run on the io scheduler and
 * emit on the Android main thread. The class keeps no state, so the two can be subscribed in
 * either order.
 */
package com.hjq.shopmodel.mvp.model;

import com.common.bean.BedBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.HotelDetailsBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class HotelDetailsModel implements IModel {
    public Observable<BaseResult<HotelDetailsBean>> getHotelDetails(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getHotelDetails(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call creates a new ShopApi proxy from BaseRequest's Retrofit rather than keeping one in
     * a field.
     */
    public Observable<BaseResult<List<BedBean>>> getRoomModels(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getRoomModels(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
