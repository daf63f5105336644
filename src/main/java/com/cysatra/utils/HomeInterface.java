package com.cysatra.utils;

import android.webkit.JavascriptInterface;

import com.common.application.BaseApplication;
import com.common.bean.EventBean;
import com.common.utils.EventBusUtils;
import com.cysatra.activity.AttractionsDetailsActivity;

/**
 * The bridge the map and weather pages call as "android". The pages run it on a WebView thread,
 * so it only posts events and starts screens from the application context.
 */
public class HomeInterface {

    /**
     * The weather page hands over today's weather as JSON ({tem1, tem2, wea_img}).
     */
    @JavascriptInterface
    public void getWeather(String json) {
        EventBusUtils.sendEvent(new EventBean<>("refresh_weather", json));
    }

    /**
     * The map page opens the attraction the user tapped.
     */
    @JavascriptInterface
    public void toAttractionsDetails(String id) {
        AttractionsDetailsActivity.startActivity(BaseApplication.getApplication(), Integer.parseInt(id));
    }
}
