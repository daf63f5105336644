/*
 * Loads images into ImageViews or custom targets with Glide, always through the application
 * context, so requests are not bound to an Activity or Fragment lifecycle. The URL variants choose
 * a GIF decoder when the URL contains ".gif" and a normal load otherwise. They differ only in
 * which drawable appears while loading and on failure.
 */
package com.common.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.R;
import com.common.net.CommonApp;

import java.io.File;

/**
 * @description 图片加载工具类
 */
public class ImageLoadUtils {


    public static void loadImage(ImageView imageView, String imageUrl) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_null_img);
        requestOptions.placeholder(R.mipmap.icon_null_img);
        // The check is a plain case-sensitive substring test: "a.gif?w=100" loads as a GIF, while
        // "a.GIF" or a null URL takes the normal branch.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".gif")) {
            Glide.with(CommonApp.getApplication()).asGif().load(imageUrl).apply(requestOptions).into(imageView);
        } else {
            Glide.with(CommonApp.getApplication()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * defaultImg replaces only the error image; the placeholder shown during loading stays the
     * generic empty-image icon.
     */
    public static void loadImage(ImageView imageView, String imageUrl, int defaultImg) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(defaultImg);
        requestOptions.placeholder(R.mipmap.icon_null_img);
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".gif")) {
            Glide.with(CommonApp.getApplication()).asGif().load(imageUrl).apply(requestOptions).into(imageView);
        } else {
            Glide.with(CommonApp.getApplication()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * The avatar variant shows the default avatar icon both while loading and on failure.
     */
    public static void loadAvatar(ImageView imageView, String imageUrl) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_default);
        requestOptions.placeholder(R.mipmap.icon_default);
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".gif")) {
            Glide.with(CommonApp.getApplication()).asGif().load(imageUrl).apply(requestOptions).into(imageView);
        } else {
            Glide.with(CommonApp.getApplication()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Same as loadAvatar but with the larger default avatar.
     */
    public static void loadAvatarBig(ImageView imageView, String imageUrl) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_default_big);
        requestOptions.placeholder(R.mipmap.icon_default_big);
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".gif")) {
            Glide.with(CommonApp.getApplication()).asGif().load(imageUrl).apply(requestOptions).into(imageView);
        } else {
            Glide.with(CommonApp.getApplication()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Loads a local drawable resource with no placeholder or error image.
     */
    public static void loadImage(ImageView imageView, int id) {
        Glide.with(CommonApp.getApplication()).load(id).into(imageView);
    }

    /**
     * A flat color fills the view while the file loads and also if it fails.
     */
    public static void loadImageFile(ImageView imageView, File imageFile) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.color.color_f5f5f5);
        requestOptions.placeholder(R.color.color_f5f5f5);
        Glide.with(CommonApp.getApplication()).load(imageFile).apply(requestOptions).into(imageView);
    }


    /**
     * The loaded drawable goes to the caller's target instead of a view, with the same color
     * placeholder and error image.
     */
    public static void loadImage(String imageUrl, SimpleTarget<Drawable> target) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.color.color_f5f5f5);
        requestOptions.placeholder(R.color.color_f5f5f5);
        Glide.with(CommonApp.getApplication()).load(imageUrl).apply(requestOptions).into(target);
    }

}
