/*
 * Declares the Retrofit endpoints for the home, attraction, custom-tour, order and store screens.
 * Each method sends the caller's RequestBody as the POST body and returns an RxJava Observable of
 * the server's BaseResult wrapper around a typed payload. The model classes get an implementation
 * from BaseRequest's Retrofit instance and add the thread scheduling, so no method here chooses a
 * thread. Callers build the RequestBody themselves, so its content type and JSON shape are set
 * outside this interface.
 */
package com.cysatra.interfaces;

import com.pelvatix.bean.BannerBean;
import com.pelvatix.bean.CommentBean;
import com.pelvatix.bean.PayResultBean;
import com.common.bean.BedBean;
import com.common.bean.OrderInfoBean;
import com.common.bean.TimeAndTicketBean;
import com.common.net.base.BaseResult;
import com.cysatra.model.AttractionsDetailsBean;
import com.cysatra.model.AttractionsListBean;
import com.cysatra.model.AttractionsYouJiBean;
import com.cysatra.model.DingZhiBean;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.model.DingZhiSysDetBean;
import com.cysatra.model.ShopTypeBean;
import com.cysatra.model.SysBuyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用于请求api接口
 */
public interface HomeApi {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path segment the base URL carries.
     */
    @POST("/advertising/space")
    Observable<BaseResult<List<BannerBean>>> getHomeBanner(@Body RequestBody requestBody);

    @POST("/custom/index")
    Observable<BaseResult<List<AttractionsListBean>>> getAttractionsList(@Body RequestBody requestBody);

    @POST("/scenicSpot/detail")
    Observable<BaseResult<AttractionsDetailsBean>> getAttractionsDetails(@Body RequestBody requestBody);

    /**
     * The comment list comes back as a single CommentBean rather than a List, unlike the banner
     * and attraction list calls.
     */
    @POST("/scenicSpot/comment/list")
    Observable<BaseResult<CommentBean>> getAttractionsComment(@Body RequestBody requestBody);

    /**
     * This action and the ones after it, up to the report call, return BaseResult<String>, so
     * callers receive text rather than a typed bean.
     */
    @POST("/scenicSpot/comment/like")
    Observable<BaseResult<String>> attractionsCommentLike(@Body RequestBody requestBody);

    @POST("/scenicSpot/like")
    Observable<BaseResult<String>> attractionsLike(@Body RequestBody requestBody);

    @POST("/scenicSpot/favorite")
    Observable<BaseResult<String>> attractionsCollection(@Body RequestBody requestBody);

    @POST("/scenicSpot/relatedTravelNotes")
    Observable<BaseResult<AttractionsYouJiBean>> youJiList(@Body RequestBody requestBody);

    @POST("/scenicSpot/comment/push")
    Observable<BaseResult<String>> pushComment(@Body RequestBody requestBody);

    @POST("/scenicSpot/comment/remove")
    Observable<BaseResult<String>> deleteComment(@Body RequestBody requestBody);

    @POST("/scenicSpot/comment/report")
    Observable<BaseResult<String>> juBaoComment(@Body RequestBody requestBody);

    @POST("/scenicAreaTicketsDeatil/monthTickets")
    Observable<BaseResult<TimeAndTicketBean>> getTimeAndTicket(@Body RequestBody requestBody);

    @POST("/hotel/roomModels")
    Observable<BaseResult<List<BedBean>>> getRoomModels(@Body RequestBody requestBody);

    @POST("/userCustomTour/customTourDetail")
    Observable<BaseResult<DingZhiDetBean>> getDingZhiDet(@Body RequestBody requestBody);

    @POST("/systemCustomTour/detail")
    Observable<BaseResult<DingZhiSysDetBean>> getSysDingZhiDet(@Body RequestBody requestBody);

    /**
     * The user and system tour lists both decode into DingZhiBean, but their detail calls return
     * different bean types.
     */
    @POST("/userCustomTour/pageData")
    Observable<BaseResult<DingZhiBean>> getDingZhiList(@Body RequestBody requestBody);

    @POST("/systemCustomTour/pageData")
    Observable<BaseResult<DingZhiBean>> getSysDingZhiList(@Body RequestBody requestBody);

    @POST("/userCustomTour/addOrUpdateCustomTour")
    Observable<BaseResult<String>> addDingZhi(@Body RequestBody requestBody);

    @POST("/shopOrder/getData")
    Observable<BaseResult<OrderInfoBean>> getOrderInfo(@Body RequestBody requestBody);

    /**
     * Paying for a user tour returns a PayResultBean, while buying a system tour goes through
     * addSysOrder and returns a SysBuyBean.
     */
    @POST("/userCustomTour/toPay")
    Observable<BaseResult<PayResultBean>> dingZhiPay(@Body RequestBody requestBody);

    @POST("/systemCustomTourOrder/addOrder")
    Observable<BaseResult<SysBuyBean>> addSysOrder(@Body RequestBody requestBody);

    @POST("/userCustomTourLike/addOrRemove")
    Observable<BaseResult<String>> dingZhiLike(@Body RequestBody requestBody);

    @POST("/store/index")
    Observable<BaseResult<ShopTypeBean>> getShopHome(@Body RequestBody requestBody);

}
