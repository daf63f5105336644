/*
 * Holds the system custom-tour detail response: a tour header that carries a price, and the list
 * of goods in the tour. Its DingZhiShopBean keeps only goods fields from the server, with none of
 * the client selection or pricing state found in DingZhiDetBean's variant.
 */
package com.cysatra.model;

import java.io.Serializable;
import java.util.List;

public class DingZhiSysDetBean implements Serializable {
    public SystemCustomTourBean systemCustomTour;
    public List<DingZhiShopBean> goods;

    public static class SystemCustomTourBean {
        public String createTime;
        public String title;
        public String id;
        public String content;
        public String userId;
        public int likeNum;
        public String img;
        public String coverPicture;
        public String nickname;
        public float price;
        public String sing;
        public int state;
    }

    public static class DingZhiShopBean implements Serializable {
        public int goodsType;
        public String title;
        public String storeName;
        public String storeId;
        public String description;
        public String image;
        public String carousel;
        public String goodsName;
        public String goodsId;
        public String id;
        public float actualPrice;
        public int num;
    }
}
