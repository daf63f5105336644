/*
 * Holds a store's profile: open state, name, area, address, phone, opening hours as start and end
 * strings, avatar, carousel pictures, signature and a platformScale value.
 */
package com.prirovio.bean;

public class ShopManagerBean {
    public int shopStatus;//2营业
    public String nickname;
    public String area;
    public String addressDetail;
    public String phone;
    public String businessHoursStart;
    public String businessHoursEnd;
    public String avatar;
    /**
     * Comma-separated picture URLs.
     */
    public String carousel;
    public String signature;
    public float platformScale;
}
