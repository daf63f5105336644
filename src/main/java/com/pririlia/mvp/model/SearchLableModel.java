/*
 * Fetches the travel diary tag list as an Observable of BaseResult holding a List of LableBean,
 * sending the request on the IO scheduler and delivering it on the main thread.
 */
package com.pririlia.mvp.model;

import com.common.bean.LableBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.pririlia.interfaces.YouJiApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class SearchLableModel implements IModel {


    /**
     * Each subscription to the returned Observable sends its own request to /travelDiary/tags.
     */
    public Observable<BaseResult<List<LableBean>>> youJiLable(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).youJiLable(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
