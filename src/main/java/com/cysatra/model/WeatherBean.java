package com.cysatra.model;

/**
 * Today's weather as the weather page reports it: the temperature range and an icon name.
 */
public class WeatherBean {
    private String tem1;
    private String tem2;
    /**
     * yun, xue, yu, lei, shachen, wu, bingbao or yin.
     */
    private String wea_img;

    public String getTem1() {
        return tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public String getWea_img() {
        return wea_img;
    }
}
