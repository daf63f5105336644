package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.common.dialog.AppDialog;

public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Whether any part of the view is on screen.
     */
    public static boolean isLocalVisible(Activity activity, View view) {
        return view.getLocalVisibleRect(new Rect());
    }

    /**
     * Offers the new version. A required update has no "later" button and can't be dismissed.
     * Downloading and installing is the device's job: the download URL is opened for it.
     */
    public static void appUpdate(Activity activity, boolean force, int code, String version, String detail, String url) {
        AppDialog dialog = new AppDialog(activity, 0)
                .setTitle("发现新版本 V" + version)
                .setContent(detail)
                .setRightButton("立即更新", text ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!force) {
            dialog.setLeftButton("以后再说");
        }
        dialog.setCancelable(!force);
        dialog.show();
    }
}
