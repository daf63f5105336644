package com.pelvatix.bean;

/**
 * The upload token of the video storage (/qiNiu/auth).
 */
public class QiNiuTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
