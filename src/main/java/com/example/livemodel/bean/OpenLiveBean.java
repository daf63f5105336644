package com.example.livemodel.bean;

/**
 * Answer of starting a broadcast: where to push the stream.
 */
public class OpenLiveBean {
    private String pushUrl;

    public String getPushUrl() {
        return pushUrl;
    }
}
