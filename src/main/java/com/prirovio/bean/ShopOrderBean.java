/*
 * Holds a list of shop orders. Each record carries a state code, ids, type, order number, time,
 * buyer nickname and total, plus child lines with goods name, cover, count, actual price and
 * score.
 */
package com.prirovio.bean;

import java.util.List;

public class ShopOrderBean {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public int state;//1待付款 2待发货 3待收货 4待评价 5已完成 6售后中 7已完成售后 8已取消
        public int orderId;
        public int type;
        public String orderNo;
        public String createTime;
        public String nickname;
        public float totalMoney;
        public List<ChildBean> child;

        public static class ChildBean {
            public String goodsName;
            public String coverPiic;
            public int goodsNum;
            public float actualPrice;
            public int score;
        }
    }
}
