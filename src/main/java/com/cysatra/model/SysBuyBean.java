/*
 * Returned after buying a system custom tour: order id and number, title, price and date.
 */
package com.cysatra.model;

public class SysBuyBean {
    public String orderId;
    public String orderNo;
    public String title;
    public float price;
    public String date;
}
