/*
 * Declares the Retrofit endpoints the shop module calls. It covers goods, cart, shipping address
 * and shop order requests, then list, detail, evaluation, validate-code and order endpoints for
 * scenic areas, performances, catering, recreation, hotels, health and traffic. Every method is a
 * POST that returns an RxJava Observable of BaseResult wrapping a reply bean. The Retrofit
 * instance that creates the proxy therefore needs an RxJava 2 call adapter and a converter for
 * these beans. Most methods take a RequestBody whose content and media type the caller builds; two
 * put an int into the path and four send no body parameter.
 */
package com.hjq.shopmodel.interfaces;

import com.pelvatix.bean.BannerBean;
import com.pelvatix.bean.GoodsBean;
import com.pelvatix.bean.GoodsDetBean;
import com.pelvatix.bean.GoodsSortBean;
import com.pelvatix.bean.ShopBean;
import com.pelvatix.bean.ShopCarBean;
import com.common.bean.AddrBean;
import com.common.bean.BedBean;
import com.common.bean.OrderInfoBean;
import com.common.bean.TimeAndTicketBean;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.CityBean;
import com.hjq.shopmodel.bean.FoodDetBean;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.HotelDetailsBean;
import com.hjq.shopmodel.bean.HotelListBean;
import com.hjq.shopmodel.bean.IntegralBean;
import com.hjq.shopmodel.bean.JingDianBean;
import com.hjq.shopmodel.bean.JingDianListBean;
import com.hjq.shopmodel.bean.NumberCodeBean;
import com.hjq.shopmodel.bean.PlaceOrderBean;
import com.hjq.shopmodel.bean.ScenicSpotDetBean;
import com.hjq.shopmodel.bean.ScenicSpotListBean;
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.bean.ShopHomeBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;
import com.hjq.shopmodel.bean.SubmitOrderBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path segment the base URL carries. For example, with a base URL ending in /api/,
 * getShopHome still posts to /store/index on that host.
 */
public interface ShopApi {

    @POST("/advertising/getIndexData")
    Observable<BaseResult<ShopHomeListBean>> getShopHomeList(@Body RequestBody body);

    @POST("/store/index")
    Observable<BaseResult<ShopHomeBean>> getShopHome(@Body RequestBody body);

    @POST("/shopGoodsColumn/findAll")
    Observable<BaseResult<List<GoodsSortBean>>> getGoodsType(@Body RequestBody body);

    @POST("/shopGoods/list")
    Observable<BaseResult<GoodsBean>> getGoodsList(@Body RequestBody body);

    @POST("/shopStore/getShopStoreById")
    Observable<BaseResult<ShopBean>> getShopInfo(@Body RequestBody body);

    /**
     * Retrofit writes goodsId into the path as decimal text, so goodsId 42 posts to
     * /shopGoods/goodsDetail/42. No body parameter is declared.
     */
    @POST("/shopGoods/goodsDetail/{goodsId}")
    Observable<BaseResult<GoodsDetBean>> getGoodsDet(@Path("goodsId") int goodsId);

    /**
     * The reply is parsed straight into a list of GoodsBean.ListBean, not into the GoodsBean
     * wrapper that getGoodsList returns.
     */
    @POST("/shopGoods/guessNeedTo")
    Observable<BaseResult<List<GoodsBean.ListBean>>> getRecommendList();

    @POST("/shopEvaluation/getEvaluationList")
    Observable<BaseResult<ShopCommentListBean>> getShopAllComment(@Body RequestBody body);

    @POST("/shopCart/findAll")
    Observable<BaseResult<List<ShopCarBean>>> getShopCarList();

    /**
     * Cart, address and collection writes all reply with BaseResult<String>, so callers get only
     * the result wrapper and a string payload.
     */
    @POST("/shopCart/addOrUpdateShopCart")
    Observable<BaseResult<String>> addShopCar(@Body RequestBody body);

    @POST("/shopCart/deleteShopCarts")
    Observable<BaseResult<String>> deleteGoods(@Body RequestBody body);

    @POST("/shopStore/getStoreIndexData")
    Observable<BaseResult<String>> buyNow(@Body RequestBody body);

    @POST("/shopStore/getStoreIndexData")
    Observable<BaseResult<String>> shopCarBuy(@Body RequestBody body);

    @POST("/shopStore/getStoreIndexData")
    Observable<BaseResult<String>> changeNumber(@Body RequestBody body);

    /**
     * isDefault becomes the last path segment: a value of 1 posts to /shopShippingAddress/1. The
     * reply is parsed as a list of AddrBean.
     */
    @POST("/shopShippingAddress/{isDefault}")
    Observable<BaseResult<List<AddrBean>>> getAddrList(@Path("isDefault") int isDefault);

    @POST("/shopShippingAddress/addOrUpdateShippingAddress")
    Observable<BaseResult<String>> addAddr(@Body RequestBody body);

    @POST("/shopOrder/getData")
    Observable<BaseResult<OrderInfoBean>> getOrderInfo(@Body RequestBody body);

    @POST("/shopOrder/addShopOrder")
    Observable<BaseResult<SubmitOrderBean>> submit(@Body RequestBody body);

    @POST("/shopShippingAddress/deleteShippingAddress")
    Observable<BaseResult<String>> deleteAddr(@Body RequestBody body);

    @POST("/shopGoodsCollection/addOrRemoveGoodsCollection")
    Observable<BaseResult<String>> collection(@Body RequestBody body);

    @POST("/common/getScaleAndIntegral")
    Observable<BaseResult<IntegralBean>> getIntegral();

    @POST("/address/listData")
    Observable<BaseResult<CityBean>> getCity(@Body RequestBody body);

    //景区首页
    @POST("/scenicSpotType/listData")
    Observable<BaseResult<List<JingDianBean>>> getJingDianType();

    /**
     * Scenic data spans two prefixes. /scenicSpot serves the type list and page data, and
     * /scenicArea serves lists, details, evaluations, orders and validate codes.
     */
    @POST("/scenicSpot/pageData")
    Observable<BaseResult<JingDianListBean>> getJingDianList(@Body RequestBody body);

    @POST("/scenicAreaTicketsDeatil/monthTickets")
    Observable<BaseResult<TimeAndTicketBean>> getTimeAndTicket(@Body RequestBody body);

    @POST("/scenicAreaOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitScenicSpotOrder(@Body RequestBody body);

    @POST("/scenicArea/lists")
    Observable<BaseResult<ScenicSpotListBean>> getScenicSpotList(@Body RequestBody body);

    @POST("/scenicArea/scenicDetail")
    Observable<BaseResult<ScenicSpotDetBean>> getScenicSpotDet(@Body RequestBody body);

    /**
     * The evaluation lists for scenic area, performance, catering, recreation, health, traffic and
     * the shop all parse into ShopCommentListBean. HotelAllCommentModel.getScenicSpotAllComment
     * chooses among six of them by a type number.
     */
    @POST("/scenicAreaEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getScenicSpotAllComment(@Body RequestBody body);

    /**
     * Each category has its own getValidateCode endpoint, and all of them reply with
     * NumberCodeBean, so one reply type covers every category.
     */
    @POST("/scenicAreaOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getNumberCode(@Body RequestBody body);


    //演出列表
    @POST("/performance/performanceList")
    Observable<BaseResult<ScenicSpotListBean>> getWuList(@Body RequestBody body);

    //演出详情
    @POST("/performance/performanceDetail")
    Observable<BaseResult<ScenicSpotDetBean>> getWuDet(@Body RequestBody body);

    @POST("/performanceEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getWuAllComment(@Body RequestBody body);

    @POST("/performanceOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getWuNumberCode(@Body RequestBody body);

    @POST("/cateringEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getFoodAllComment(@Body RequestBody body);

    @POST("/cateringOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getFoodNumberCode(@Body RequestBody body);

    /**
     * The performance, catering, recreation, health and traffic lists reuse ScenicSpotListBean, so
     * their replies must match the scenic area list shape.
     */
    @POST("/catering/cateringList")
    Observable<BaseResult<ScenicSpotListBean>> getFoodList(@Body RequestBody body);

    /**
     * Catering, recreation, health and traffic details parse into FoodDetBean, while scenic area
     * and performance details use ScenicSpotDetBean.
     */
    @POST("/catering/cateringDetail")
    Observable<BaseResult<FoodDetBean>> getFoodDet(@Body RequestBody body);

    /**
     * Each category's addOrder replies with ScenicSpotSubmitOrderBean. Hotel bookings use
     * placeOrder with PlaceOrderBean instead, and shop orders use submit with SubmitOrderBean.
     */
    @POST("/cateringOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitFoodOrder(@Body RequestBody body);

    @POST("/recreation/recreationList")
    Observable<BaseResult<ScenicSpotListBean>> getWanList(@Body RequestBody body);

    @POST("/recreation/recreationDetail")
    Observable<BaseResult<FoodDetBean>> getWanDet(@Body RequestBody body);

    @POST("/recreationOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitWanOrder(@Body RequestBody body);

    @POST("/recreationEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getWanAllComment(@Body RequestBody body);

    @POST("/recreationOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getWanNumberCode(@Body RequestBody body);

    @POST("/performanceOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitWuOrder(@Body RequestBody body);

    /**
     * Shares the /advertising prefix with getShopHomeList. HotelListModel exposes this call
     * alongside getHotelList.
     */
    @POST("/advertising/space")
    Observable<BaseResult<List<BannerBean>>> getHotelListBanner(@Body RequestBody body);

    @POST("/hotel/nearby")
    Observable<BaseResult<HotelListBean>> getHotelList(@Body RequestBody body);

    @POST("/hotel/detail")
    Observable<BaseResult<HotelDetailsBean>> getHotelDetails(@Body RequestBody body);

    /**
     * Room models arrive as a list of BedBean from the common bean package. HotelDetailsModel
     * requests them separately from getHotelDetails.
     */
    @POST("/hotel/roomModels")
    Observable<BaseResult<List<BedBean>>> getRoomModels(@Body RequestBody body);

    @POST("/hotel/order/commitOrder")
    Observable<BaseResult<PlaceOrderBean>> placeOrder(@Body RequestBody body);

    /**
     * Hotel evaluations parse into their own HotelCommentListBean, which is why
     * HotelAllCommentModel gives them a separate method outside its type switch.
     */
    @POST("/hotel/evaluationList")
    Observable<BaseResult<HotelCommentListBean>> getHotelAllComment(@Body RequestBody body);

    @POST("/health/healthDetail")
    Observable<BaseResult<FoodDetBean>> getYangDet(@Body RequestBody body);

    @POST("/healthOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitYangOrder(@Body RequestBody body);

    @POST("/healthEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getYangAllComment(@Body RequestBody body);

    @POST("/health/healthList")
    Observable<BaseResult<ScenicSpotListBean>> getYangList(@Body RequestBody body);

    @POST("/healthOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getYangNumberCode(@Body RequestBody body);

    @POST("/trafficEvaluation/evaluationList")
    Observable<BaseResult<ShopCommentListBean>> getJiaoAllComment(@Body RequestBody body);

    @POST("/traffic/trafficList")
    Observable<BaseResult<ScenicSpotListBean>> getJiaoList(@Body RequestBody body);

    @POST("/traffic/trafficDetail")
    Observable<BaseResult<FoodDetBean>> getJiaoDet(@Body RequestBody body);

    @POST("/trafficOrder/addOrder")
    Observable<BaseResult<ScenicSpotSubmitOrderBean>> submitJiaoOrder(@Body RequestBody body);

    @POST("/trafficOrder/getValidateCode")
    Observable<BaseResult<NumberCodeBean>> getJiaoNumberCode(@Body RequestBody body);


}
