package com.pelvatix.utils;

import android.app.Activity;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.RoutePara;
import com.common.utils.ToastUtils;

/**
 * Route planning in the AMap app.
 */
public class MapUtils {

    /**
     * Opens the AMap app with a route from here to (lat, lon).
     *
     * @param mode  "driving", "transit" or "walking"
     * @param style the route style of that mode, e.g. "0" = AMapUtils.DRIVING_DEFAULT
     * @param name  the destination's name shown in the app
     */
    public static void showDaoHang(Activity activity, String mode, String style, String lat, String lon, String name) {
        RoutePara para = new RoutePara();
        para.setEndPoint(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        para.setEndName(name);
        try {
            switch (mode) {
                case "transit":
                    para.setTransitRouteStyle(Integer.parseInt(style));
                    AMapUtils.openAMapTransitRoute(para, activity);
                    break;
                case "walking":
                    AMapUtils.openAMapWalkingRoute(para, activity);
                    break;
                default:
                    para.setDrivingRouteStyle(Integer.parseInt(style));
                    AMapUtils.openAMapDrivingRoute(para, activity);
                    break;
            }
        } catch (AMapException e) {
            // The AMap app is missing or too old.
            ToastUtils.show(e.getErrorMessage());
        }
    }
}
