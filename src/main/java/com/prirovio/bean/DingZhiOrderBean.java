/*
 * Holds DingZhi order records behind a read-only getter. Each record carries a state code, order
 * id and number, creation time, title, cover picture and price.
 */
package com.prirovio.bean;

import java.util.List;

public class DingZhiOrderBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        public int state;//1待支付 2已支付 4已完成 其它已取消
        public String orderId;
        public String orderNo;
        public String createTime;
        public String title;
        public String coverPicture;
        public float price;
    }
}
