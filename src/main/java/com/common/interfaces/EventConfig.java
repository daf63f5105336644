package com.common.interfaces;

/**
 * String keys for events sent over the bus. Senders and subscribers compare against these values.
 */
public interface EventConfig {


    String FINISH_CLOSE_DINGZHI_PAGE = "finish_close_dingzhi_page";
    String DING_ZHI_SELECT = "ding_zhi_select";

    String REFRESH_DINGZHI_HOME = "refresh_dingzhi_home";
    String REFRESH_MY_FRAGMENT = "refresh_my_fragment";

    String REFRESH_VIDEO_DET_FRAGMENT = "refresh_video_det_fragment";


    String REFRESH_VIDEO_DET_COMMENT = "refresh_video_det_comment";
    String REFRESH_DINGZHI_FRAGMENT = "refresh_dingzhi_fragment";
    String REFRESH_YOUJI_HOME = "refresh_youji_home";

    String PAY_RESULT = "pay_result";

    String LOGIN_OUT = "login_out";


    String REFRESH_MERCHANT_ORDER_LIST = "refresh_merchant_order_list";

    /**
     * This value equals REFRESH_SHOP_ORDER_LIST, so the two constants are the same string and
     * cannot be told apart.
     */
    String REFRESH_SCENIC_SPOT_ORDER_LIST = "refresh_shop_order_list";

    String REFRESH_SHOP_ORDER_LIST = "refresh_shop_order_list";

    String REFRESH_HOTEL_ORDER_LIST = "refresh_hotel_order_list";

    String REFRESH_MERCHANT_GOODS_LIST = "refresh_merchant_goods_list";

    String REFRESH_WEATHER = "refresh_weather";


    String HAS_UNREAD_MESSAGE = "has_unread_message";

    String NO_HAS_UNREAD_MESSAGE= "no_has_unread_message";

}
