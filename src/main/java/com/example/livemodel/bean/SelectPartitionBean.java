package com.example.livemodel.bean;

/**
 * A video partition (column) a submission can be filed under.
 */
public class SelectPartitionBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
