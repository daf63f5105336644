// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served here): ShareAction.
// No WeChat or QQ client is reachable, so every share ends as cancelled by the user.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Tells the listener the share started, then (on the main thread) that the user cancelled it. */
    public void share() {
        if (callback == null) {
            return;
        }
        UMShareListener listener = callback;
        SHARE_MEDIA media = platform;
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(media));
    }
}
