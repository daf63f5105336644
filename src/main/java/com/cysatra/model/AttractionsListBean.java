package com.cysatra.model;

/**
 * One attraction of the custom-tour home map. It is only passed through as JSON, to the page and
 * to the cache.
 */
public class AttractionsListBean {
    public int id;
    public String scenicName;
    public String longitude;
    public String latitude;
    public String coverImg;
}
