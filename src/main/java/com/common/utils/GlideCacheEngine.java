package com.common.utils;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * Gives the picture library's CacheResourcesEngine a local file path for each image URL, using
 * Glide's download cache through ImageCacheUtils; one shared instance is created lazily.
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    private static final int GLIDE_VERSION = 4;

    private GlideCacheEngine() {
    }

    @Override
    public String onCachePath(Context mContext, String url) {
        String cachePath = "";
        // The lookup blocks until Glide has the file; a failed download yields null, and the path
        // stays "".
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(mContext, url);
        if (cacheFile != null) {
            cachePath = cacheFile.getAbsolutePath();
        }

        return cachePath;
    }

    /**
     * Double-checked locking creates the instance once, taking the lock only while it is still
     * null.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
