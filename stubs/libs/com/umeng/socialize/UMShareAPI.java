// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served here): UMShareAPI.
// No WeChat or QQ client is reachable, so every third-party sign-in ends as cancelled by the user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code UMAuthListener gets for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Tells the listener the sign-in started, then (on the main thread) that the user cancelled it. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(platform, ACTION_GET_PROFILE));
    }

    /** No share or sign-in screen is ever started, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
