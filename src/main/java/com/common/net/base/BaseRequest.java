/*
 * Builds one shared OkHttp client and Retrofit instance, reached through getInstance and
 * getRetrofit. Each request passes through an interceptor that copies the current CommonApp
 * headers onto it, then a logger that prints bodies only in debuggable builds. Cookies are kept in
 * memory per host for the life of this object.
 */
package com.common.net.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.common.net.CommonApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRequest {
    private Retrofit retrofit;

    private OkHttpClient client;

    private static BaseRequest instance;

    /**
     * Lazily creates the instance under a class lock, so concurrent first calls share one client.
     */
    public static BaseRequest getInstance() {
        synchronized (BaseRequest.class) {
            if (instance == null) {
                instance = new BaseRequest();
            }
            return instance;
        }
    }

    /**
     * DisplayName: BaseRequest
     * Description:初始化
     */
    public BaseRequest() {
        // The interceptor and cookieJar fields are declared below, but as instance field
        // initializers they are set before this constructor body runs, so both are non-null here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置请求超时时间
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        //设置读取超时时间
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);

        // Interceptors run in the order added, so the logger sees each request after its headers
        // are added.
        builder.addInterceptor(interceptor);//设置参数
        // log打印
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.e(">>>>>___okhttp___>>>>>",message));
        logging.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);

        //错误重连
        builder.retryOnConnectionFailure(false);

        builder.cookieJar(cookieJar);
        client = builder.build();


        //设置请求接口的URL
        Retrofit.Builder retrofitbuilder = new Retrofit.Builder();
        retrofitbuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitbuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // GoodsApi paths start with "/", so they resolve from this host's root. The system
        // property api.base.url points the app at another backend.
        retrofitbuilder.baseUrl(System.getProperty("api.base.url", "https://api.shop.example/"));
        retrofitbuilder.client(client);
        retrofit = retrofitbuilder.build();
    }

   final Interceptor interceptor=chain -> {
       Request original = chain.request();//自定义一个rqueset

       Request.Builder newBuilder=original.newBuilder().url(original.url().newBuilder().build()).method(original.method(),original.body());
       // Headers are read from CommonApp on every request, so changes to the map apply to later
       // calls. addHeader appends, keeping any header of the same name already on the request.
       for (String key : CommonApp.getHeader().keySet()) {
        newBuilder.addHeader(key, CommonApp.getHeader().get(key));
       }
       Request request = newBuilder.build();

       return chain.proceed(request);
   };

   final CookieJar cookieJar = new CookieJar() {
        //模拟缓存cookie，按host保存
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each response replaces the host's whole cookie list. Cookies live only in this map
            // and are lost with the process.
            cookieStore.put(url.host(), cookies);
        }
        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get(url.host());
            return cookies == null ? new ArrayList<>() : cookies;
        }
    };


    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static boolean isDebuggable() {
        Application application = CommonApp.getApplication();
        // Without an Application from CommonApp, the build counts as not debuggable and logging
        // stays off.
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
