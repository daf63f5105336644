package com.example.livemodel.bean;

/**
 * A live room category; also cached as JSON in the recently used list.
 */
public class LiveTypeBean {
    private int id;
    private String title;
    private String icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
