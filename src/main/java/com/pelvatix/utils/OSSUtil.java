package com.pelvatix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the object storage, OSS style: each file is PUT as an object under the
 * bucket address and is then served at that address plus its key.
 *
 * <p>The storage host comes from the system property {@code oss.base.url}, else from
 * {@code api.base.url} (the backend's address), else the app's default host; objects go under
 * {@code oss/} there. The Qiniu uploads go to the same host ({@link #qiniuConfig()}).
 */
public class OSSUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OSSUtil(Context context) {
    }

    private static String storageUrl() {
        String host = System.getProperty("oss.base.url",
                System.getProperty("api.base.url", "https://api.shop.example/"));
        return host.endsWith("/") ? host : host + "/";
    }

    private static String bucketUrl() {
        return storageUrl() + "oss/";
    }

    /**
     * Qiniu upload settings for the storage host: its form upload at the host's root, over the host's own scheme.
     * The SDK's zone query goes there too, and it sends no upload logs to Qiniu's log host.
     */
    public static Configuration qiniuConfig() {
        URI storage = URI.create(storageUrl());
        String host = storage.getAuthority();
        Config.isUpload = false;
        Config.preQueryHost = host;
        return new Configuration.Builder().useHttps("https".equals(storage.getScheme())).zone(new FixedZone(new String[]{host})).build();
    }

    /**
     * Uploads the files one after another off the main thread. The callback runs on the main
     * thread: onFinish with the files' URLs in the order of paths, or onFail at the first file
     * that fails (nothing after it is uploaded).
     */
    public void uploadMulti(List<String> paths, OSSUploadCallBack callBack) {
        List<String> files = new ArrayList<>(paths);
        new Thread(() -> {
            ArrayList<String> urls = new ArrayList<>();
            try {
                for (String path : files) {
                    urls.add(upload(path));
                }
            } catch (IOException e) {
                String message = e.getMessage();
                mainHandler.post(() -> callBack.onFail(message));
                return;
            }
            mainHandler.post(() -> callBack.onFinish(urls));
        }).start();
    }

    private String upload(String path) throws IOException {
        File file = new File(path);
        String name = file.getName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String url = bucketUrl() + "app/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String type = URLConnection.guessContentTypeFromName(name);
        RequestBody body = RequestBody.create(file, MediaType.parse(type == null ? "application/octet-stream" : type));
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + name + " failed: HTTP " + response.code());
            }
        }
        return url;
    }

    /**
     * The result of uploadMulti; override what you need.
     */
    public static class OSSUploadCallBack {

        public void onFinish(ArrayList<String> urls) {
        }

        public void onFail(String message) {
        }
    }
}
