/*
 * Offers five calls: publish a diary, save a draft, load the saved draft, fetch a QiNiuTokenBean,
 * and read MaxPictureBean from /sysDict/getData. Each method builds a YouJiApi proxy from the
 * BaseRequest Retrofit instance, runs the request on the IO scheduler and observes on the main
 * thread, so subscribers can update views directly. The methods keep no state and can be called in
 * any order.
 */
package com.pririlia.mvp.model;

import com.pelvatix.bean.QiNiuTokenBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.pririlia.interfaces.YouJiApi;
import com.pririlia.models.MaxPictureBean;
import com.pririlia.models.PublishBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PublishModel implements IModel {


    public Observable<BaseResult<String>> publishYouJi(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).publishYouJi(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This posts to a different endpoint from publishYouJi, so saving a draft and publishing are
     * separate requests.
     */
    public Observable<BaseResult<String>> saveYouJi(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).saveYouJi(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<QiNiuTokenBean>> getQiNiuToken(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getQiNiuToken(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * This takes no parameter because the matching endpoint has no request body.
     */
    public Observable<BaseResult<PublishBean>> getSaveInfo() {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getSaveInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Despite the diary path elsewhere, this reads from /sysDict/getData.
     */
    public Observable<BaseResult<MaxPictureBean>> getMaxPic(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getMaxPic(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
