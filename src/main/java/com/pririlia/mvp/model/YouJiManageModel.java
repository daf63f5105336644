/*
 * Lists diaries through /travelDiary/user/list and deletes them. Each call runs on the IO
 * scheduler and delivers its result on the main thread.
 */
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

public class YouJiManageModel implements IModel {


    /**
     * This shares its name with PririLia.getYouJiList but posts to /travelDiary/user/list rather
     * than /travelDiary/list.
     */
    public Observable<BaseResult<YouJiBean>> getYouJiList(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getYouJiManageList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This sends the same /travelDiary/remove request as YouJiDetailsModel.deleteYouJi.
     */
    public Observable<BaseResult<String>> deleteYouJi(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).deleteYouJi(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
