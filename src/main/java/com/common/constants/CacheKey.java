/*
 * Defines string keys for cached values. Each key is the running application's package name
 * followed by a fixed suffix, so two apps with different package names get different keys.
 */
package com.common.constants;

import com.common.application.BaseApplication;

public interface CacheKey {

    /**
     * Interface fields are implicitly public static final. They are computed once, when the
     * interface is first initialized. If getApplication() returns null at that point,
     * initialization fails and later uses of this interface throw NoClassDefFoundError.
     */
    String USER_INFO = BaseApplication.getApplication().getPackageName() + ".UserInfo";
    String USER_LOGGIN = BaseApplication.getApplication().getPackageName() + ".UserLogin";
    String SEARCH_INFO = BaseApplication.getApplication().getPackageName() + ".SearchInfo";
    String DINGZHI_SEARCH_INFO = BaseApplication.getApplication().getPackageName() + ".DingZhiSearchInfo";
    String DINGZHI_SYS_SEARCH_INFO = BaseApplication.getApplication().getPackageName() + ".DingZhiSysSearchInfo";
    String APP_SHANGJIA = BaseApplication.getApplication().getPackageName() + ".isShangJia";
    String SHOP_HOME_CACHE = BaseApplication.getApplication().getPackageName() + ".shopHomeCache";
    String DING_ZHI_HOME_CACHE = BaseApplication.getApplication().getPackageName() + ".dingZhiHomeCache";
    String SELECT_LIVE_TYPE = BaseApplication.getApplication().getPackageName() + ".SelectLiveType";
    String CITY_CACHE = BaseApplication.getApplication().getPackageName() + ".cityCache";
    String HOTEL_BOOK_NAME = BaseApplication.getApplication().getPackageName() + ".hotelBookName";
    String HOTEL_BOOK_PHONE = BaseApplication.getApplication().getPackageName() + ".hotelBookPhone";
    String APP_PAGE = BaseApplication.getApplication().getPackageName() + ".page";
}
