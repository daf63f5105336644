package com.pririlia.models;

/**
 * The user's saved travel-note draft; id 0 when there is none. The fields are the ones the draft
 * was saved with, label being the JSON list of {id, name}.
 */
public class PublishBean {
    private int id;
    private String title;
    private String content;
    private String label;
    private String site;
    private String longitude;
    private String latitude;
    private String imgDescription;
    private String video;
    private long videoTime;
    private String videoCover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getSite() {
        return site;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getImgDescription() {
        return imgDescription;
    }

    public String getVideo() {
        return video;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public String getVideoCover() {
        return videoCover;
    }
}
