/*
 * Holds a list of hotel orders. Each row exposes read-only getters for its id, type, order number,
 * picture, hotel and room names, order time, payment method, amount, quantity, status, score and
 * integral used. storePhone is the only public field. Every other field is private and has no
 * setter, so a row can't be changed through its getters.
 */
package com.prirovio.bean;

import java.util.List;

public class HotelOrderBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String storePhone;
        private int id;
        private int type;//1普通订单 其它集采订单
        private String orderNo;
        private String goodPic;
        private String hotelName;
        private String goodName;
        private String orderTime;
        /**
         * payMethod is a String, not an int, so these codes are held and compared as text.
         */
        private String payMethod;//1支付宝 2微信 4线下
        private float paymentAmount;
        private int quantity;
        /**
         * Any status outside the listed values falls into the last group, so a new server code
         * would show as that group.
         */
        private int status;//-1已取消 1待付款 2待入住 3已入住 4待评价 5已完成 其余已退款
        private int score;
        private int useIntegral;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public float getPaymentAmount() {
            return paymentAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getStatus() {
            return status;
        }

        public int getScore() {
            return score;
        }

        public int getUseIntegral() {
            return useIntegral;
        }
    }
}
