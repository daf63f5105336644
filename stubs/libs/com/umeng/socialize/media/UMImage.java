// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served here): UMImage.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail: a drawable resource or an image URL. */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
