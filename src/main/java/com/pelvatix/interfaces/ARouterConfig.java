/*
 * Route path constants, one per screen, each a string of the form "/group/ScreenName". Interface
 * fields are implicitly public, static and final, so callers reference them directly, for example
 * ARouterConfig.ACT_LOGIN. The first segment is a group, not necessarily the package of the
 * screen.
 */
package com.pelvatix.interfaces;

public interface ARouterConfig {

    /**
     * The constant names do not always follow the path text. ACT_HOTLE_LIST points to
     * HotelListActivity, ACT_SYS_DINGZHI_PAY to DingZhiSysPayActivity, and ACT_GOODS_DET to a name
     * ending in "Act". Copy the string exactly when registering a screen.
     */
    String ACT_MAIN = "/main/MainActivity";
    String ACT_REGISTER = "/user/RegisterActivity";
    String ACT_UNDER_REVIEW = "/live/UnderReviewActivity";
    String ACT_PUBLISH = "/youji/PublishActivity";
    String ACT_PUBLISH_VIDEO = "/live/PublishVideoActivity";
    String ACT_LIVE_MANAGER = "/live/LiveManagerActivity";
    String ACT_WATCH_LIVE = "/live/WatchLiveActivity";
    String ACT_SEARCH_ADDR = "/youji/SearchAddrActivity";
    String ACT_SEARCH_LABLE = "/youji/SearchLableActivity";
    String ACT_ADDR_MANAGER = "/shop/AddrManagerActivity";
    String ACT_YOUJI_DETAILS = "/youji/YouJiDetailsActivity";
    String ACT_VIDEO_DET = "/live/VideoDetActivity";
    String ACT_ATTRACTIONS_DETAILS = "/home/AttractionsDetailsActivity";
    String ACT_CONFIRM_ORDER = "/shop/ConfirmOrderActivity";
    String ACT_SCENIC_SPOT_ORDER = "/user/ScenicSpotOrderActivity";
    String ACT_SCENIC_SPOT_DET = "/shop/ScenicSpotDetActivity";
    String ACT_HOTEL_DETAILS = "/shop/HotelDetailsActivity";
    String ACT_HOTEL_ORDER = "/user/HotelOrderActivity";
    /**
     * ACT_WEB and ACT_WEB_PAGE are separate screens in different groups ("appmodel" and "live"),
     * so they are not interchangeable.
     */
    String ACT_WEB = "/appmodel/WebActivity";
    String ACT_LOGIN = "/user/LoginActivity";
    String ACT_YOUJI_MANAGE = "/youji/YouJiManageActivity";
    String ACT_ADD_LABLE_ACTIVITY = "/user/AddLableActivity";
    String ACT_FOLLOW = "/user/FollowActivity";
    String ACT_NOTICE = "/user/NoticeActivity";
    String ACT_REAL_NAME = "/user/RealNameActivity";
    String ACT_WEB_PAGE = "/live/WebpageActivity";
    String ACT_DING_ZHI = "/home/DingZhiActivity";
    String ACT_PINGTAI_DZ_DET = "/home/PingTaiDZDetActivity";
    String ACT_DINGZHI_ORDER = "/user/DingZhiOrderActivity";
    String ACT_DINGZHI_DET = "/home/DingZhiDetActivity";
    /**
     * Order-related screens are split across groups: order lists sit under "user", while confirm
     * and pay steps sit under "shop" or "home".
     */
    String ACT_SCENIC_SPOT_LIST = "/shop/ScenicSpotListActivity";
    String ACT_HOTLE_LIST = "/shop/HotelListActivity";
    String ACT_NUMBER_CODE = "/shop/NumberCodeActivity";
    String ACT_DINGZHI_PAY = "/home/DingZhiPayActivity";
    String ACT_SYS_DINGZHI_PAY = "/home/DingZhiSysPayActivity";
    String ACT_SHOP = "/shop/ShopActivity";
    String ACT_FOOD_DET = "/shop/FoodDetActivity";
    String ACT_PAY = "/shop/PayActivity";
    String ACT_SHOP_PAY = "/shop/ShopPayActivity";
    String ACT_SHOP_ORDER = "/user/ShopOrderActivity";
    String ACT_SHOP_CAR = "/shop/ShopCarActivity";
    String ACT_GOODS_DET = "/shop/GoodsDetAct";
    String ACT_GOODS_LIST = "/shop/GoodsListActivity";
}
