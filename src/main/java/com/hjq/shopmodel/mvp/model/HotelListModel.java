/*
 * Wraps the hotel list and hotel banner requests so each runs on the io scheduler and delivers on
 * the Android main thread. No state is shared, so the two calls are independent of each other.
 */
package com.hjq.shopmodel.mvp.model;

import com.pelvatix.bean.BannerBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.HotelListBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class HotelListModel implements IModel {
    public Observable<BaseResult<HotelListBean>> getHotelList(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getHotelList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Banners come from /advertising/space as a list of BannerBean, under the same advertising
     * prefix the shop home list uses.
     */
    public Observable<BaseResult<List<BannerBean>>> getHotelListBanner(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getHotelListBanner(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
