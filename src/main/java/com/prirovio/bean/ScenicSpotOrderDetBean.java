/*
 * Holds one ticket-style order's details: store, validation code, pictures, ticket and goods names
 * and prices, amount paid, count, state, integral, ids and score. It also holds the time left to
 * pay as an int.
 */
package com.prirovio.bean;

public class ScenicSpotOrderDetBean {
    public String goodsTime;
    public String storeName;
    public String validateCode;
    public String image;
    public String carousel;
    public String ticketName;
    public String goodsName;
    public String description;
    public String createTime;
    public String orderNo;
    public float ticketPrice;
    public float goodsPrice;
    public float payMoney;
    public int type;
    public int num;
    public int state;
    public int useIntegral;
    public int storeId;
    public int orderId;
    public int id;
    public int score;
    /**
     * Seconds left to pay.
     */
    public int timeout;
}
