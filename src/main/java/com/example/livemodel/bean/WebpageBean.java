/*
 * Read-only holder for a creator's profile texts (name, avatar address, signature) and three int
 * counters (likes, attention, fansNumber), all exposed only through getters.
 */
package com.example.livemodel.bean;

/**
 * A creator's home page header: profile and counts.
 */
public class WebpageBean {
    private int id;
    private String name;
    private String avatar;
    private String signature;
    private int likes;
    /**
     * A count here, unlike the boolean attention flag in WatchLiveBean.
     */
    private int attention;
    private int fansNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getLikes() {
        return likes;
    }

    public int getAttention() {
        return attention;
    }

    public int getFansNumber() {
        return fansNumber;
    }
}
