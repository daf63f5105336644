/*
 * Holds one shop order's details. These are its goods lines, payment type, state, integral and
 * ids, the actual, express-fee and total money, and the time left to pay. It also carries the
 * after-sale description and pictures, the consignee's name, phone and address, the buyer
 * nickname, order number, creation time, refusal reason and waybill.
 */
package com.prirovio.bean;

import java.util.List;

public class ShopOrderInfoBean {
    public List<ChildBean> child;
    public int type;
    public int payType;//1支付宝 2微信 3余额
    public int state;//1待付款 2待发货 3待收货 4待评价 5已完成 6售后中 7已完成售后 8已取消
    public int useIntegral;
    public int orderId;
    public int storeId;
    public float actualMoney;
    public float expressFee;
    public float totalMoney;
    /**
     * Seconds left to pay.
     */
    public long timeout;
    public String description;
    /**
     * Comma-separated after-sale pictures.
     */
    public String image;
    public String consignee;
    public String phone;
    public String consigneeAddress;
    public String nickname;
    public String orderNo;
    public String createTime;
    public String refuseReason;
    public String waybill;

    public static class ChildBean {
        public int goodsId;
        public String coverPiic;
        public String goodsName;
        public int goodsNum;
        public float actualPrice;
        public int score;
    }
}
