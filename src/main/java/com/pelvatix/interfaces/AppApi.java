/*
 * Retrofit declarations for the app's HTTP calls. Each one POSTs a caller-built OkHttp RequestBody
 * and returns an RxJava Observable wrapping a BaseResult of the bean type. A leading slash makes
 * Retrofit resolve each path against the host root of the base URL, dropping any path in that URL.
 */
package com.pelvatix.interfaces;

import com.pelvatix.bean.AppStartBean;
import com.pelvatix.bean.AppUpdateBean;
import com.pelvatix.bean.PayResultBean;
import com.pelvatix.bean.ShangJiaBean;
import com.common.net.base.BaseResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApi {

    /**
     * Building the Observable sends nothing; the request goes out when it is subscribed to.
     */
    @POST("/appVersion")
    Observable<BaseResult<AppUpdateBean>> getAppUpdate(@Body RequestBody body);

    @POST("/surroundings")
    Observable<BaseResult<ShangJiaBean>> getShangJia(@Body RequestBody body);

    /**
     * The method name does not match the path, which is "/sysDict/getData"; look calls up by the
     * path.
     */
    @POST("/sysDict/getData")
    Observable<BaseResult<AppStartBean>> selectByName(@Body RequestBody body);

    /**
     * Nine methods return PayResultBean. Eight of them post to an "…/toPay" path, and this hotel
     * one uses "/hotel/order/pay". All share one result type, so they differ only in endpoint and
     * body.
     */
    @POST("/hotel/order/pay")
    Observable<BaseResult<PayResultBean>> getPayInfo(@Body RequestBody body);

    @POST("/scenicAreaOrder/toPay")
    Observable<BaseResult<PayResultBean>> getScenicSpotPayInfo(@Body RequestBody body);

    @POST("/systemCustomTourOrder/toPay")
    Observable<BaseResult<PayResultBean>> getDingZhiPayInfo(@Body RequestBody body);

    @POST("/cateringOrder/toPay")
    Observable<BaseResult<PayResultBean>> getFoodPayInfo(@Body RequestBody body);

    @POST("/healthOrder/toPay")
    Observable<BaseResult<PayResultBean>> getYangPayInfo(@Body RequestBody body);

    @POST("/trafficOrder/toPay")
    Observable<BaseResult<PayResultBean>> getJiaoPayInfo(@Body RequestBody body);

    @POST("/recreationOrder/toPay")
    Observable<BaseResult<PayResultBean>> getWanPayInfo(@Body RequestBody body);

    @POST("/performanceOrder/toPay")
    Observable<BaseResult<PayResultBean>> getWuPayInfo(@Body RequestBody body);

    @POST("/shopOrder/toPay")
    Observable<BaseResult<PayResultBean>> getShopPayInfo(@Body RequestBody body);
}
