/*
 * Resolves an image URL to its file in Glide's disk cache, downloading the image first if needed,
 * and blocks the calling thread until that finishes. Two variants use different Glide request
 * styles. Both print any exception and return null.
 */
package com.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * @description 图片缓存工具类
 */

public class ImageCacheUtils {

    /**
     * 同步方法，得到缓存路径
     *
     * @param context
     * @param url
     * @return
     */
    public static File getCacheFileTo4x(Context context, String url)  {
        try {
            FutureTarget<File> future = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit();

            // get() waits for the download to complete, so calling this on the main thread stalls
            // the UI.
            return future.get();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static File getCacheFileTo3x(Context context, String url)  {
        try {
            FutureTarget<File> future = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            return future.get();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

}
