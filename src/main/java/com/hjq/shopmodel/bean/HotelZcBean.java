package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * A hotel policy or facility group: title, icon URL and its child items.
 */
public class HotelZcBean {
    private String t;
    private String i;
    private List<String> v;

    public String getT() {
        return t;
    }

    public String getI() {
        return i;
    }

    public List<String> getV() {
        return v;
    }
}
