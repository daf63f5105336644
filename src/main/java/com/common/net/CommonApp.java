/*
 * Static holder for the Application and the header map that BaseRequest reads. init with headers,
 * or setHeader, must run before the first request, since the header interceptor iterates
 * getHeader() directly. The one-argument init leaves the headers as they were.
 */
package com.common.net;

import android.app.Application;

import java.util.concurrent.ConcurrentHashMap;

public class CommonApp {

    private static Application application;
    private static ConcurrentHashMap<String,String> headers;

    public static void init(Application application,ConcurrentHashMap<String,String> headers){
        setApplication(application);
        setHeader(headers);
    }


    public static ConcurrentHashMap<String, String> getHeader() {
        return headers;
    }

    public static void setHeader(ConcurrentHashMap<String, String> header) {
        headers = header;
    }


    public static void init(Application application){
        setApplication(application);
    }


    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        CommonApp.application = application;
    }
}
