package com.pelvatix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.common.utils.ToastUtils;

/**
 * Route planning in the AMap app, from the user's position to the destination.
 */
public class MapUtils {

    /**
     * Opens the AMap app with a route from here to (lat, lon).
     *
     * @param mode  "driving", "transit" or "walking"
     * @param style the route style of that mode; the app plans with its own default
     * @param name  the destination's name shown in the app
     */
    public static void showDaoHang(Activity activity, String mode, String style, String lat, String lon, String name) {
        String type = "transit".equals(mode) ? "1" : "walking".equals(mode) ? "2" : "0";
        Uri uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", activity.getPackageName())
                .appendQueryParameter("dlat", lat).appendQueryParameter("dlon", lon)
                .appendQueryParameter("dname", name).appendQueryParameter("dev", "0")
                .appendQueryParameter("t", type).build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装高德地图");
        }
    }
}
