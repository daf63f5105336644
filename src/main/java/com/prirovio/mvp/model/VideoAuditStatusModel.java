/*
 * Lists contributions as a VideoAuditStatusBean and sends an openOrClose request, both through
 * UserApi with the caller's RequestBody. Each call runs on the IO scheduler and reports on the
 * Android main thread.
 */
package com.prirovio.mvp.model;

import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.VideoAuditStatusBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class VideoAuditStatusModel  implements IModel {
    public Observable<BaseResult<VideoAuditStatusBean>> getContributeList(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getContributeList(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
                          
    }
    
    /**
     * The method takes no separate flag, so the RequestBody alone carries everything the
     * openOrClose endpoint receives.
     */
    public Observable<BaseResult<String>> openOrClose(RequestBody requestBody){
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .openOrClose(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
