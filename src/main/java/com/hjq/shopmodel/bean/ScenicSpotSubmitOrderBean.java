package com.hjq.shopmodel.bean;

/**
 * A submitted ticket or service order, ready to pay.
 */
public class ScenicSpotSubmitOrderBean {
    private String title;
    private String date;
    private String orderNo;
    private float payMoney;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public float getPayMoney() {
        return payMoney;
    }
}
