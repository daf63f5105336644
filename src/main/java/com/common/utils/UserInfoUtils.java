/*
 * Reads and writes the logged-in user and small app preferences through the CacheUtils store of
 * the application, keyed by CacheKey constants. Login state is kept apart from the user object.
 * saveUser sets the login flag true, cleanUser turns it false and resets the shared request
 * headers, and isLogin reads only the flag. Getters return cached values, with defaults for the
 * user, the login flag, getShangJia and the city when nothing is stored.
 */
package com.common.utils;

import android.text.TextUtils;

import com.common.application.BaseApplication;
import com.common.bean.UserBean;
import com.common.constants.CacheKey;
import com.common.net.CommonApp;

import java.util.concurrent.ConcurrentHashMap;

public class UserInfoUtils {
    /**
     * Any save counts as a login, even with a null bean, which is why cleanUser must write the
     * false flag after calling this.
     */
    public static void saveUser(UserBean propertyBean) {
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_INFO, propertyBean);
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_LOGGIN, Boolean.valueOf(true));
    }

    public static UserBean getUser() {
        // Never returns null: with nothing cached it hands back a new empty UserBean, so callers
        // should test isLogin rather than null to tell whether a user exists.
        UserBean userBean = (UserBean) CacheUtils.get(BaseApplication.getApplication()).getAsObject(CacheKey.USER_INFO);
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    public static void cleanUser() {
        // Order matters: saveUser(null) also stores true for the flag, which the next put
        // overwrites with false.
        saveUser(null);
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_LOGGIN, Boolean.valueOf(false));
        // Replaces the shared headers with an empty map, so later requests carry no header values
        // from the old session.
        CommonApp.setHeader(new ConcurrentHashMap<String, String>());
    }

    public static boolean isLogin() {
        // A missing entry, as before any saveUser call, means not logged in.
        Object obj = CacheUtils.get(BaseApplication.getApplication()).getAsObject(CacheKey.USER_LOGGIN);
        if (obj != null) {
            return (Boolean) obj;
        }
        return false;
    }

    public static boolean getShangJia() {
        // A missing value reads as false, the same as in isLogin.
        Object obj = CacheUtils.get(BaseApplication.getApplication()).getAsObject(CacheKey.APP_SHANGJIA);
        if (obj != null) {
            return (Boolean) obj;
        }
        return false;
    }

    public static void saveShangJia(boolean shangjia) {
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.APP_SHANGJIA, Boolean.valueOf(shangjia));
    }

    public static String getCity() {
        String city = CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.CITY_CACHE);
        // A null or empty cached value falls back to a fixed default city, so the result is never
        // empty.
        if (TextUtils.isEmpty(city)) {
            city = "凉山州";
        }
        return city;
    }

    public static void savaCity(String s) {
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.CITY_CACHE, s);
    }

    public static String getHotelBookName() {
        // No default is applied here, unlike getCity, so callers get whatever getAsString yields
        // for an unsaved key.
        return CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.HOTEL_BOOK_NAME);
    }

    public static void saveHotelBookName(String s) {
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.HOTEL_BOOK_NAME, s);
    }

    public static String getHotelBookPhone() {
        return CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.HOTEL_BOOK_PHONE);
    }

    public static void saveHotelBookPhone(String s) {
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.HOTEL_BOOK_PHONE, s);
    }

    public static void savePage(String s) {
        // Stored as a plain string and read back unchanged by getPage.
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.APP_PAGE, s);
    }

    public static String getPage() {
        return CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.APP_PAGE);
    }
}
