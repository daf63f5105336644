/*
 * Every picker method builds the same base request in gallery, adds its own selection mode, limit,
 * preselection or crop, and forResult hands the chosen list to the caller's listener. Preview
 * builds its own request with a theme, and clearCache empties the picker's cache directories.
 * GlideEngine is one shared instance with no state, and both kinds of request use it to draw
 * thumbnails and previews.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Picking, cropping and previewing pictures and videos through PictureSelector. Pictures come
 * back compressed; the picker's thumbnails load through Glide.
 */
public class SelectPicUtils {
    /**
     * Cap for the multi-pick variants that take a preselection; the overload taking max uses the
     * caller's limit instead.
     */
    private static final int MAX = 9;

    /**
     * Shared base request: the camera button is enabled, and Glide draws and caches images.
     * Compression is switched on only when mimeType is the image type, so video picks come back
     * uncompressed.
     */
    private static PictureSelectionModel gallery(Activity activity, int mimeType, int mode) {
        return PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.INSTANCE)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .selectionMode(mode)
                .isCamera(true)
                .isCompress(mimeType == PictureMimeType.ofImage());
    }

    public static void selPicSingle(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Single mode: the listener receives a list that holds the one chosen picture.
        gallery(activity, PictureMimeType.ofImage(), PictureConfig.SINGLE).forResult(listener);
    }

    public static void selPicSingleAndCrop(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        gallery(activity, PictureMimeType.ofImage(), PictureConfig.SINGLE).isEnableCrop(true).forResult(listener);
    }

    /**
     * The limit comes from the caller, and nothing chosen earlier is carried over.
     */
    public static void selPicMultiple(Activity activity, int max, OnResultCallbackListener<LocalMedia> listener) {
        gallery(activity, PictureMimeType.ofImage(), PictureConfig.MULTIPLE).maxSelectNum(max).forResult(listener);
    }

    /**
     * Up to nine pictures, starting from those already picked.
     */
    public static void selPicMultiple(Activity activity, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // selectionData shows the items picked before as already checked, so the user can add to
        // them or drop some.
        gallery(activity, PictureMimeType.ofImage(), PictureConfig.MULTIPLE).maxSelectNum(MAX)
                .selectionData(selected).forResult(listener);
    }

    public static void selPicMultipleAndCrop(Activity activity, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // Same as the preselected multi-pick, with cropping enabled for the chosen pictures.
        gallery(activity, PictureMimeType.ofImage(), PictureConfig.MULTIPLE).maxSelectNum(MAX)
                .selectionData(selected).isEnableCrop(true).forResult(listener);
    }

    public static void selVideo(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Video also goes through gallery, so compression stays off here.
        gallery(activity, PictureMimeType.ofVideo(), PictureConfig.SINGLE).forResult(listener);
    }

    /**
     * Full-screen preview from the given position; download lets the user save the picture.
     */
    public static void previewPic(Activity activity, int position, List<LocalMedia> list, boolean download) {
        // A separate request rather than gallery, since preview needs only the theme and the image
        // engine. isNotPreviewDownload is the inverse flag, so download true leaves saving
        // enabled.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.INSTANCE)
                .isNotPreviewDownload(!download)
                .openExternalPreview(position, list);
    }

    public static void clearCache(Context context) {
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    /**
     * Routes all of the picker's image loading through Glide; it keeps no state, so one instance
     * serves every request.
     */
    private static final class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view and the completion callback are ignored; the picture loads into
            // the plain ImageView.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
            // Same fallback: the long-image view goes unused.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers load like any other image, with no cropping.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            // asGif makes Glide decode the URL as an animated GIF.
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the grid cell, trimming the image's edges instead of leaving empty
            // bands.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
