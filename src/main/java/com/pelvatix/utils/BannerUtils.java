package com.pelvatix.utils;

import android.text.TextUtils;

import com.common.utils.ActivityToActivity;
import com.pelvatix.bean.BannerBean;
import com.pelvatix.interfaces.ARouterConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * What a tap on a banner does.
 */
public class BannerUtils {

    /**
     * A banner with a link opens it in the web page screen; one without does nothing.
     */
    public void bannerClick(BannerBean bean) {
        if (!TextUtils.isEmpty(bean.getUrl())) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", bean.getUrl());
            ActivityToActivity.toActivity(ARouterConfig.ACT_WEB, map);
        }
    }
}
