package com.hjq.shopmodel.bean;

/**
 * A submitted goods order, ready to pay.
 */
public class SubmitOrderBean {
    private String time;
    private String orderNo;
    private float money;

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
