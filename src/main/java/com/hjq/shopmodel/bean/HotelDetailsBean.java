/*
 * Carries the data for one hotel's detail screen as flat, read-only fields. Several fields hold
 * packed text that callers must unpack themselves: coverPic and lable are split on commas, and
 * equipped, strategy and facilitiesService are parsed into arrays of HotelLableBean and
 * HotelZcBean. lat and lon give the map position.
 */
package com.hjq.shopmodel.bean;

/**
 * Hotel detail. coverPic and lable are comma-separated; equipped, strategy and facilitiesService are JSON arrays in strings (HotelLableBean, HotelZcBean).
 */
public class HotelDetailsBean {
    /**
     * id is an int, so a reply without it reads 0 rather than null.
     */
    private int id;
    private String hotelName;
    private int score;
    private String numbers;//电话
    /**
     * lat and lon are primitives, so a missing value reads 0.0 and cannot be told apart from a
     * real zero coordinate.
     */
    private double lat;
    private double lon;
    private String addressName;
    private String addressSite;
    private String coverPic;
    private String gradeName;
    private String signature;
    private String lable;
    private String equipped;
    private String strategy;
    private String facilitiesService;

    public int getId() {
        return id;
    }

    public String getHotelName() {
        return hotelName;
    }

    public int getScore() {
        return score;
    }

    public String getNumbers() {
        return numbers;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressSite() {
        return addressSite;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSignature() {
        return signature;
    }

    public String getLable() {
        return lable;
    }

    public String getEquipped() {
        return equipped;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getFacilitiesService() {
        return facilitiesService;
    }
}
