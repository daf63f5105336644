/*
 * Wraps the ShopApi calls for comments, goods detail and add-to-cart as Observables that run the
 * request on the RxJava io scheduler and deliver results on the Android main thread. Each method
 * creates a new ShopApi proxy from BaseRequest.getInstance()'s Retrofit and returns without
 * subscribing, so the request starts only when the caller subscribes.
 */
package com.hjq.shopmodel.mvp.model;

import com.pelvatix.bean.GoodsDetBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.interfaces.ShopApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HotelAllCommentModel implements IModel {
    public Observable<BaseResult<HotelCommentListBean>> getHotelAllComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getHotelAllComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<ShopCommentListBean>> getShopAllComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class)
                .getShopAllComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type selects the category: 3 scenic area, 4 catering, 5 recreation, 6 health, 7 performance,
     * 8 traffic. For example, type 5 posts the body to /recreationEvaluation/evaluationList. Only
     * these six values assign observable, so callers must pass one of them, since any other value
     * reaches the observeOn call with observable still null.
     */
    public Observable<BaseResult<ShopCommentListBean>> getScenicSpotAllComment(RequestBody body, int type) {
        Observable<BaseResult<ShopCommentListBean>> observable = null;
        ShopApi shopApi = BaseRequest.getInstance().getRetrofit().create(ShopApi.class);
        switch (type) {
            case 3:
                observable = shopApi.getScenicSpotAllComment(body).subscribeOn(Schedulers.io());
                break;
            case 4:
                observable = shopApi.getFoodAllComment(body).subscribeOn(Schedulers.io());
                break;
            case 5:
                observable = shopApi.getWanAllComment(body).subscribeOn(Schedulers.io());
                break;
            case 6:
                observable = shopApi.getYangAllComment(body).subscribeOn(Schedulers.io());
                break;
            case 7:
                observable = shopApi.getWuAllComment(body).subscribeOn(Schedulers.io());
                break;
            case 8:
                observable = shopApi.getJiaoAllComment(body).subscribeOn(Schedulers.io());
                break;
        }
        // observeOn is applied once after the switch, so each branch only has to set the io
        // scheduler.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<BaseResult<GoodsDetBean>> getGoodsDet(int goodsId) {
        return BaseRequest.getInstance().getRetrofit()
                .create(ShopApi.class)
                .getGoodsDet(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> addShopCar(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit()
                .create(ShopApi.class)
                .addShopCar(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
