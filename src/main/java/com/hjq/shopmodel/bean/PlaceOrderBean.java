/*
 * Holds the reply to placing a hotel order: the order number to pay against, the goods name, a
 * time string and the amount, all read-only.
 */
package com.hjq.shopmodel.bean;

/**
 * A placed hotel order, ready to pay.
 */
public class PlaceOrderBean {
    private String goods_name;
    private String time;
    private String orderNo;
    private float money;

    public String getGoods_name() {
        return goods_name;
    }

    public String getTime() {
        return time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public float getMoney() {
        return money;
    }
}
