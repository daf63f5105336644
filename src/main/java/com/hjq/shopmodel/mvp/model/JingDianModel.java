/*
 * Fetches the scenic spot type list, which takes no request body, running the call on the io
 * scheduler and emitting the list of JingDianBean on the Android main thread when subscribed.
 */
package com.hjq.shopmodel.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.JingDianBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JingDianModel implements IModel {
    public Observable<BaseResult<List<JingDianBean>>> getJingDianType() {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class).getJingDianType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
