package com.prirovio.bean;

import java.util.List;

/**
 * Ticket-type orders (scenic, catering, recreation, health, performance, traffic) share this shape.
 */
public class ScenicSpotOrderBean {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public int state;//1待付款 2待使用 3待评价 4已完成 5已取消 其它已退款
        public int orderId;
        public int id;
        public int score;
        public int storeId;
        public int useIntegral;
        public String orderNo;
        public String image;
        public String carousel;
        public String ticketName;
        public String goodsName;
        public String createTime;
        public float payMoney;
        public int num;
        public String storeName;
    }
}
