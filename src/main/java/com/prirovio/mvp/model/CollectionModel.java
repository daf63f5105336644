/*
 * Wraps the collection endpoints of UserApi as RxJava Observables: video and YouJi collections can
 * be listed and added, and goods collections can be listed and deleted. Every method builds the
 * Retrofit service from the shared BaseRequest instance and passes the caller's RequestBody
 * through unchanged. Each applies the same scheduler pair, so the request runs on the IO scheduler
 * once subscribed and the result reaches the subscriber on the Android main thread. The class
 * holds no state, so its calls may come in any order.
 */
package com.prirovio.mvp.model;

import com.pelvatix.bean.GoodsBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.prirovio.bean.CollectionVideoBean;
import com.prirovio.bean.CollectionYouJiBean;
import com.prirovio.interfaces.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CollectionModel implements IModel {
    /**
     * The service proxy is created on every call rather than cached. subscribeOn(Schedulers.io())
     * keeps the network call off the main thread, and observeOn hands the CollectionVideoBean
     * result back on the main thread so views can be updated directly.
     */
    public Observable<BaseResult<CollectionVideoBean>> getVideoCollection(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getVideoCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * The result carries a String payload rather than a CollectionVideoBean, so this call alone
     * does not return the updated list.
     */
    public Observable<BaseResult<String>> addVideoCollection(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .addVideoCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    public Observable<BaseResult<CollectionYouJiBean>> getYouJiCollection(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getYouJiCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    public Observable<BaseResult<String>> addYouJiCollection(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .addYouJiCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Goods collections come back as GoodsBean from the com.pelvatix package, not as a collection
     * bean, but the same scheduler pair applies.
     */
    public Observable<BaseResult<GoodsBean>> getGoodsCollection(RequestBody requestBody) {
        
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .getGoodsCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Goods entries can be removed here but have no add method in this class, while video and
     * YouJi collections have only list and add methods.
     */
    public Observable<BaseResult<String>> delGoodsCollection(RequestBody requestBody) {
        return BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                          .delGoodsCollection(requestBody).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }
}
