/*
 * Wraps three ShopApi requests (the store index, the advertising index data and the address list
 * data) so each runs on the io scheduler and emits on the Android main thread. None of them shares
 * state, so callers may subscribe to them in any order or at the same time.
 */
package com.hjq.shopmodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.CityBean;
import com.hjq.shopmodel.bean.ShopHomeBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ShopHomeModel implements IModel {
    public Observable<BaseResult<ShopHomeBean>> getShopHome(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class).getShopHome(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<ShopHomeListBean>> getShopHomeList(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class).getShopHomeList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The body is posted to /address/listData, and the reply is parsed into CityBean.
     */
    public Observable<BaseResult<CityBean>> getCity(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class).getCity(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
