package com.pririlia.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.pririlia.interfaces.YouJiApi;
import com.pririlia.models.YouJiBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class SearchModel implements IModel {


    /**
     * Uses the same list endpoint as PririLia.getYouJiList. The request runs on IO and results
     * come back on the main thread.
     */
    public Observable<BaseResult<YouJiBean>> getYouJiList(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getYouJiList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
