/*
 * Exposes two Observables over UserApi for Dz entries: one fetches a DzManagerBean and one deletes
 * an entry, and both send the caller's RequestBody unchanged. The work is subscribed on the IO
 * scheduler and observed on the Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.DzManagerBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class DzManagerModel implements IModel {
    public Observable<BaseResult<DzManagerBean>> getDzList(RequestBody requestBody){
       return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                         .getDzList(requestBody).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The delete returns a String-typed BaseResult and does not refresh any list already fetched
     * with getDzList.
     */
    public Observable<BaseResult<String>> deleteDz(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .deleteDz(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
