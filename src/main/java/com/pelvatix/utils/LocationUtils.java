package com.pelvatix.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.common.interfaces.ItemClickListener;

/**
 * One location fix through the AMap location SDK. The listener gets the AMapLocation (check
 * getErrorCode() == 0) and its error code as the position; the view is null.
 */
public class LocationUtils {

    private AMapLocationClient client;

    public LocationUtils(Context context, ItemClickListener<AMapLocation> listener) {
        // The user agreed to the privacy policy at the first start (the consent dialog); the SDK
        // refuses to start until it is told so.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            client = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            client.stopLocation();
            client.onDestroy();
            listener.onItemClick(location, location.getErrorCode(), null);
        });
        client.startLocation();
    }
}
