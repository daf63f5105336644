/*
 * Declares the HTTP calls a Retrofit client makes for accounts, messages, favourites, bookings,
 * shop orders, merchant store data, bank cards, points and custom tours. Each method is a POST
 * whose reply is parsed into a BaseResult wrapper around a bean, a list of beans, a string, or,
 * for realName, a raw BaseResult. Most methods send a caller-built RequestBody unchanged as the
 * request body, so the field names and encoding are set by the code that builds that body. The
 * calls share no state and need no set order, beyond the server's own order of steps, such as
 * fetching an SMS code before registering.
 */
package com.prirovio.interfaces;

import com.pelvatix.bean.GoodsBean;
import com.pelvatix.bean.GoodsDetBean;
import com.pelvatix.bean.GoodsSortBean;
import com.common.bean.UserBean;
import com.common.bean.VideoBean;
import com.common.net.base.BaseResult;
import com.prirovio.bean.BalanceBean;
import com.prirovio.bean.BankCardBean;
import com.prirovio.bean.BillDetailsBean;
import com.prirovio.bean.CollectionVideoBean;
import com.prirovio.bean.CollectionYouJiBean;
import com.prirovio.bean.CustomerPhoneBean;
import com.prirovio.bean.DingZhiOrderBean;
import com.prirovio.bean.DingZhiOrderDetBean;
import com.prirovio.bean.DzManagerBean;
import com.prirovio.bean.ExtensionCenterBean;
import com.prirovio.bean.FollowBean;
import com.prirovio.bean.HotelOrderBean;
import com.prirovio.bean.HotelOrderDetBean;
import com.prirovio.bean.IntegralBean;
import com.prirovio.bean.IntegralRuleBean;
import com.prirovio.bean.MessageBean;
import com.prirovio.bean.NoticeBean;
import com.prirovio.bean.ScenicSpotOrderBean;
import com.prirovio.bean.ScenicSpotOrderDetBean;
import com.prirovio.bean.ShopInfoBean;
import com.prirovio.bean.ShopManagerBean;
import com.prirovio.bean.ShopOrderBean;
import com.prirovio.bean.ShopOrderInfoBean;
import com.prirovio.bean.StatisticsInfoBean;
import com.prirovio.bean.VideoAuditStatusBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit turns each method into a request and emits the parsed BaseResult through the RxJava
 * Observable. Every path starts with a slash, so Retrofit resolves it from the root of the base
 * URL's host and drops any path segment the base URL carries. getBankCardList, getBalance,
 * getIntegral, getIntegralRule and the no-argument getShopInfo send no body. videoFollow and
 * getGoodsDet put their int into the path, so getGoodsDet(12) posts to /shopGoods/goodsDetail/12.
 * The two getShopInfo overloads are told apart only by their arguments and return different beans.
 * The six scenic, traffic, recreation, catering, health and performance order endpoints all parse
 * into the ScenicSpotOrder bean types.
 */
public interface UserApi {

    // 用户登录
    @POST("/login")
    Observable<BaseResult<UserBean>> login(@Body RequestBody params);

    // 手机号登录
    @POST("/user/authenticationNumber")
    Observable<BaseResult<UserBean>> loginPhone(@Body RequestBody params);

    // 获取短信验证码
    @POST("/sendRegVerCode")
    Observable<BaseResult<String>> getSmsCode(@Body RequestBody params);

    // 发送 找回密码 验证码
    @POST("/sendRetrievePassVerCode")
    Observable<BaseResult<String>> sendRetrievePassVerCode(@Body RequestBody params);

    // 注册
    @POST("/subRegister")
    Observable<BaseResult<String>> register(@Body RequestBody params);

    // 找回密码
    @POST("/subRetrievePass")
    Observable<BaseResult<String>> subRetrievePass(@Body RequestBody params);

    // 微信QQ绑定手机号
    @POST("/bindingWechatOrQQ")
    Observable<BaseResult<String>> bindPhone(@Body RequestBody params);

    // 消息铃铛
    @POST("/message/myMessage")
    Observable<BaseResult<MessageBean>> getMessageNumber(@Body RequestBody params);

    // 获取消息列表
    @POST("/message/myMessageList")
    Observable<BaseResult<NoticeBean>> getNoticeList(@Body RequestBody params);

    // 获取用户详情
    @POST("/user/userInfo")
    Observable<BaseResult<UserBean>> getUserInfo(@Body RequestBody params);

    // 编辑用户信息
    @POST("/user/edit")
    Observable<BaseResult<String>> updateUserInfo(@Body RequestBody params);

    // 获取订单列表
    @POST("/scenicAreaOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getScenicSpotOrderList(@Body RequestBody params);

    // 取消订单
    @POST("/scenicAreaOrder/cancelOrder")
    Observable<BaseResult<String>> cancleScenicSpotOrder(@Body RequestBody params);

    // 订单详情
    @POST("/scenicAreaOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getOrderDet(@Body RequestBody params);

    // 对景区评价
    @POST("/scenicAreaEvaluation/addEvaluation")
    Observable<BaseResult<String>> scenicSpotComment(@Body RequestBody params);

    // 提交投诉或建议
    @POST("/suggestion/addSuggestion")
    Observable<BaseResult<String>> addSuggestion(@Body RequestBody params);

    // 获取收藏视频列表
    @POST("/userCollection/list")
    Observable<BaseResult<CollectionVideoBean>> getVideoCollection(@Body RequestBody params);

    // 添加取消收藏视频
    @POST("/userCollection")
    Observable<BaseResult<String>> addVideoCollection(@Body RequestBody params);

    // 获取收藏游记列表
    @POST("/travelDiary/myCollectionTravelDiary")
    Observable<BaseResult<CollectionYouJiBean>> getYouJiCollection(@Body RequestBody params);

    // 取消收藏游记
    @POST("/travelDiary/favorites")
    Observable<BaseResult<String>> addYouJiCollection(@Body RequestBody params);

    // 获取交通订单列表
    @POST("/trafficOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getJiaoOrderList(@Body RequestBody params);

    // 取消交通订单
    @POST("/trafficOrder/cancelOrder")
    Observable<BaseResult<String>> cancleJiaoOrder(@Body RequestBody params);

    // 交通订单详情
    @POST("/trafficOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getJiaoOrderDet(@Body RequestBody params);

    // 交通评价
    @POST("/trafficEvaluation/addEvaluation")
    Observable<BaseResult<String>> jiaoComment(@Body RequestBody params);

    // 获取游玩订单列表
    @POST("/recreationOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getWanOrderList(@Body RequestBody params);

    // 取消游玩订单
    @POST("/recreationOrder/cancelOrder")
    Observable<BaseResult<String>> cancleWanOrder(@Body RequestBody params);

    // 游玩订单详情
    @POST("/recreationOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getWanOrderDet(@Body RequestBody params);

    // 游玩评价
    @POST("/recreationEvaluation/addEvaluation")
    Observable<BaseResult<String>> wanComment(@Body RequestBody params);

    // 获取餐饮订单列表
    @POST("/cateringOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getFoodOrderList(@Body RequestBody params);

    // 取消餐饮订单
    @POST("/cateringOrder/cancelOrder")
    Observable<BaseResult<String>> cancleFoodOrder(@Body RequestBody params);

    // 餐饮订单详情
    @POST("/cateringOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getFoodOrderDet(@Body RequestBody params);

    // 餐饮评价
    @POST("/cateringEvaluation/addEvaluation")
    Observable<BaseResult<String>> foodComment(@Body RequestBody params);

    // 获取养生订单列表
    @POST("/healthOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getYangOrderList(@Body RequestBody params);

    // 取消养生订单
    @POST("/healthOrder/cancelOrder")
    Observable<BaseResult<String>> cancleYangOrder(@Body RequestBody params);

    // 养生订单详情
    @POST("/healthOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getYangOrderDet(@Body RequestBody params);

    // 养生评价
    @POST("/healthEvaluation/addEvaluation")
    Observable<BaseResult<String>> yangComment(@Body RequestBody params);

    // 获取表演订单列表
    @POST("/performanceOrder/getOrdersByState")
    Observable<BaseResult<ScenicSpotOrderBean>> getWuOrderList(@Body RequestBody params);

    // 取消表演订单
    @POST("/performanceOrder/cancelOrder")
    Observable<BaseResult<String>> cancleWuOrder(@Body RequestBody params);

    // 表演订单详情
    @POST("/performanceOrder/orderDetail")
    Observable<BaseResult<ScenicSpotOrderDetBean>> getWuOrderDet(@Body RequestBody params);

    // 表演评价
    @POST("/performanceEvaluation/addEvaluation")
    Observable<BaseResult<String>> wuComment(@Body RequestBody params);

    // 获取住宿订单列表
    @POST("/hotel/order/my_list")
    Observable<BaseResult<HotelOrderBean>> getHotelOrderList(@Body RequestBody params);

    // 取消住宿订单
    @POST("/hotel/order/cancelOrder")
    Observable<BaseResult<String>> cancleHotelOrder(@Body RequestBody params);

    // 获取住宿订单详情
    @POST("/hotel/order/detail")
    Observable<BaseResult<HotelOrderDetBean>> getHotelOrderDet(@Body RequestBody params);

    // 住宿评价
    @POST("/hotel/order/evaluation")
    Observable<BaseResult<String>> hotelComment(@Body RequestBody params);

    // 获取客服电话
    @POST("/sysDict/getData")
    Observable<BaseResult<CustomerPhoneBean>> getCustomerPhone(@Body RequestBody params);

    // 获取手机号
    @POST("/user/getMobile")
    Observable<BaseResult<String>> getPhoneNumber(@Body RequestBody params);

    // 获取申请投稿状态
    @POST("/contribute/myList")
    Observable<BaseResult<VideoAuditStatusBean>> getContributeList(@Body RequestBody params);

    // 申请开通商家
    @POST("/store/apply")
    Observable<BaseResult<String>> applyBusiness(@Body RequestBody params);

    // 获取投稿列表
    @POST("/contribute/releaseList")
    Observable<BaseResult<VideoBean>> getVideoList(@Body RequestBody params);

    // 关闭或发布投稿
    @POST("/contribute/closeOrPublish")
    Observable<BaseResult<String>> openOrClose(@Body RequestBody params);

    // 获取粉丝列表
    @POST("/contribute/fansList")
    Observable<BaseResult<FollowBean>> getFans(@Body RequestBody params);

    // 获取关注列表
    @POST("/contribute/attentionList")
    Observable<BaseResult<FollowBean>> getFollow(@Body RequestBody params);

    // 粉丝操作（取关/关注）
    @POST("/contribute/attention/{contributeUserId}")
    Observable<BaseResult<String>> videoFollow(@Path("contributeUserId") int contributeUserId);

    // 获取银行卡列表
    @POST("/bank/bankList")
    Observable<BaseResult<List<BankCardBean>>> getBankCardList();

    // 删除银行卡
    @POST("/bank/remove")
    Observable<BaseResult<String>> deleteBankCard(@Body RequestBody params);

    // 添加/编辑银行卡
    @POST("/bank/addOrUpdateBank")
    Observable<BaseResult<String>> addBankCard(@Body RequestBody params);

    // 获取订单列表
    @POST("/shopOrder/getShopOrderByState")
    Observable<BaseResult<ShopOrderBean>> getShopOrderList(@Body RequestBody params);

    // 获取商家订单
    @POST("/shopOrder/getStoreShopOrder")
    Observable<BaseResult<ShopOrderBean>> getMerchantOrderList(@Body RequestBody params);

    // 获取订单详情
    @POST("/shopOrder/getShopOrderDetail")
    Observable<BaseResult<ShopOrderInfoBean>> getShopOrderInfo(@Body RequestBody params);

    // 审核订单
    @POST("/shopOrder/passOrRefuse")
    Observable<BaseResult<String>> passOrRefuse(@Body RequestBody params);

    // 取消订单
    @POST("/shopOrder/cancelOrder")
    Observable<BaseResult<String>> cancleShopOrder(@Body RequestBody params);

    // 提醒发货
    @POST("/shopOrder/remindShipment")
    Observable<BaseResult<String>> remindSendGoods(@Body RequestBody params);

    // 售后服务
    @POST("/shopOrder/afterSalesService")
    Observable<BaseResult<String>> shopAfterSale(@Body RequestBody params);

    // 确认收货
    @POST("/shopOrder/updateShopOrder")
    Observable<BaseResult<String>> takeGoods(@Body RequestBody params);

    // 评价店铺
    @POST("/shopEvaluation/addEvaluation")
    Observable<BaseResult<String>> shopComment(@Body RequestBody params);

    // 获取商品分类
    @POST("/shopGoodsColumn/findAll")
    Observable<BaseResult<List<GoodsSortBean>>> getGoodsType(@Body RequestBody params);

    // 播报商品列表
    @POST("/shopGoods/list")
    Observable<BaseResult<GoodsBean>> getGoodsList(@Body RequestBody params);

    // 播报商品详情
    @POST("/shopGoods/goodsDetail/{goodsId}")
    Observable<BaseResult<GoodsDetBean>> getGoodsDet(@Path("goodsId") int goodsId);

    // 添加/编辑播报商品
    @POST("/shopGoods/addOrUpdateShopGoods")
    Observable<BaseResult<String>> addGoodsInfo(@Body RequestBody params);

    // 播报商品收藏列表
    @POST("/shopGoodsCollection/collectionList")
    Observable<BaseResult<GoodsBean>> getGoodsCollection(@Body RequestBody params);

    // 播报商品收藏操作
    @POST("/shopGoodsCollection/addOrRemoveGoodsCollection")
    Observable<BaseResult<String>> delGoodsCollection(@Body RequestBody params);

    // 获取店铺信息
    @POST("/shopStore/myShopStore")
    Observable<BaseResult<ShopManagerBean>> getShopInfo(@Body RequestBody params);

    //获取店铺统计信息
    @POST("/shopStore/getStoreIndexData")
    Observable<BaseResult<ShopInfoBean>> getShopInfo();

    // 获取商家账户余额
    @POST("/user/myBalance")
    Observable<BaseResult<BalanceBean>> getBalance();

    // 商家账户提现
    @POST("/shopStore/withdrawDeposit")
    Observable<BaseResult<String>> withdrawal(@Body RequestBody params);

    // 查询店铺账单详情
    @POST("/shopStore/myAccountDetail")
    Observable<BaseResult<BillDetailsBean>> getBillDetails(@Body RequestBody params);

    // 按时间获取店铺统计信息
    @POST("/shopStore/getDataByTime")
    Observable<BaseResult<StatisticsInfoBean>> getStatisticsInfo(@Body RequestBody params);

    // 编辑店铺信息
    @POST("/shopStore/updateShopStore")
    Observable<BaseResult<String>> addShopInfo(@Body RequestBody params);

    // 我的积分
    @POST("/common/getScaleAndIntegral")
    Observable<BaseResult<IntegralBean>> getIntegral();

    // 积分规则
    @POST("/user/myPoints")
    Observable<BaseResult<IntegralRuleBean>> getIntegralRule();

    // 推广中心
    @POST("/user/spreadCenter")
    Observable<BaseResult<ExtensionCenterBean>> getExtensionCenter(@Body RequestBody params);

    // 实名认证
    @POST("/user/realName")
    Observable<BaseResult> realName(@Body RequestBody params);

    // 获取定制-我的定制列表
    @POST("/userCustomTour/myCustomTour")
    Observable<BaseResult<DzManagerBean>> getDzList(@Body RequestBody params);

    // 删除定制
    @POST("/userCustomTour/delete")
    Observable<BaseResult<String>> deleteDz(@Body RequestBody params);

    // 获取定制订单列表
    @POST("/systemCustomTourOrder/getOrderByState")
    Observable<BaseResult<DingZhiOrderBean>> getDingZhiOrderList(@Body RequestBody params);

    // 获取定制订单详情
    @POST("/systemCustomTourOrder/orderDetail")
    Observable<BaseResult<DingZhiOrderDetBean>> getDingZhiOrderDet(@Body RequestBody params);

    // 取消定制订单
    @POST("/systemCustomTourOrder/cancelOrder")
    Observable<BaseResult<String>> cancleDingZhiOrder(@Body RequestBody params);
}
