package com.example.livemodel.bean;

/**
 * A submission as stored, for editing it again. videoLabel is a JSON array of {id, name};
 * videoDuration is in milliseconds.
 */
public class VideoPublishBean {
    private String videoCover;
    private String videoUrl;
    private String columnName;
    private int columnId;
    private String videoTitle;
    private String videoLabel;
    private String videoIntroduction;
    private long videoDuration;

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public long getVideoDuration() {
        return videoDuration;
    }
}
