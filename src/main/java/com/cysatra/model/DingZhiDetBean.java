/*
 * Holds the user custom-tour detail response: the tour header and its list of goods, plus
 * per-goods state that the client adds for buying. DingZhiShopBean mixes fields from the server
 * with client-only fields: count, selected ticket position, ticket list, bed, freight, address and
 * day. getTotalPrice and getApterType both read goodsType, to pick the pricing rule and the type
 * value an item is grouped under.
 */
package com.cysatra.model;

import com.common.bean.AddrBean;
import com.common.bean.BedBean;
import com.common.bean.TimeAndTicketBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DingZhiDetBean implements Serializable {
    public UserCustomTourBean userCustomTour;
    public List<DingZhiShopBean> goods;

    public static class UserCustomTourBean {
        public String createTime;
        public String title;
        public String id;
        public String content;
        public String userId;
        public int likeNum;
        public String img;
        public String coverPicture;
        public String nickname;
        public String sing;
        public int state;
    }

    public static class DingZhiShopBean implements Serializable {
        public int goodsType;
        public String startTime;
        public String endTime;
        public String title;
        public String storeName;
        public String storeId;
        public String description;
        public String image;
        public String carousel;
        public String goodsName;
        public String remark;
        public String goodsId;
        public String id;
        public float actualPrice;
        public int num;
        public int count = 1;//默认为1
        public float totalPrice;//总体的价格 结算根据不同的类型进行换算
        public String userName;
        public String phone;
        public int selTimePosition = -1;//选择票时间及种类的标签
        public List<TimeAndTicketBean.TicketsBean> timeAndTicketBeans = new ArrayList<>();//所有票的种类
        public BedBean bedBean;//床的信息
        public float totalFreight = 0;//总的运费
        public AddrBean addrBean = null;//商品的地址类
        public int day = 1;//天数

        /**
         * goodsType 5 adds freight to unit price times count, e.g. actualPrice 20, count 3 and
         * totalFreight 8 give 68. goodsType 2 returns the totalPrice field as set elsewhere, and
         * every other type returns actualPrice times count.
         */
        public float getTotalPrice() {
            if (goodsType == 5) {
                return actualPrice * count + totalFreight;
            } else if (goodsType == 2) {
                return totalPrice;
            }
            return actualPrice * count;
        }

        //商品类型判断
        public int getApterType() {
            // Types 1, 6, 7 and 8 all map to 1. For example, goodsType 7 returns 1, while
            // goodsType 5 returns 5 unchanged.
            if (goodsType == 1 || goodsType == 6 || goodsType == 7 || goodsType == 8) {
                return 1;
            }

            return goodsType;
        }
    }
}
