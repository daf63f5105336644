package com.example.livemodel.bean;

/**
 * A video column (栏目) from /column; ZhiBoFragment also makes the fixed titles with only a title.
 */
public class LanmuBean {
    private int id;
    private String title;

    public LanmuBean(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
