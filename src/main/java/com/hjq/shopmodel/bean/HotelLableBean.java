package com.hjq.shopmodel.bean;

/**
 * An equipped tag of a hotel: its text and icon URL.
 */
public class HotelLableBean {
    private String v;
    private String i;

    public String getV() {
        return v;
    }

    public String getI() {
        return i;
    }
}
