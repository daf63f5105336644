/*
 * Holds one banner image address, set through the constructor and read by LiveBannerAdapter.
 */
package com.example.livemodel.bean;

public class LiveBannerBean {

    public LiveBannerBean(String img){
        this.img=img;
    }

    public String img;
}
