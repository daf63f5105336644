/*
 * At process start, after the base setup, builds the request header map for CommonApp.init from
 * the saved user token, a fixed model value and the app's version code.
 */
package com.pelvatix.application;

import com.common.application.BaseApplication;
import com.common.net.CommonApp;
import com.common.utils.AppUtils;
import com.common.utils.UserInfoUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用程序入口
 */
public class XiongMaoApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ConcurrentHashMap<String, String> header = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null values with NullPointerException, so the token header is
        // added only when a token exists.
        if (UserInfoUtils.getUser().getToken() != null)
            header.put("authority-token", UserInfoUtils.getUser().getToken());
        header.put("model", "android");
        // The numeric version code is stored as a String, for example 12 becomes "12".
        header.put("versionCode", AppUtils.getVersionCode(this) + "");
        CommonApp.init(this, header);
    }
}
