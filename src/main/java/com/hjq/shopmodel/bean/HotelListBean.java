/*
 * Holds one page of hotel rows. Each ListBean carries what a list cell shows plus the hotel id,
 * and every field is read through getters only.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One page of hotels.
 */
public class HotelListBean {
    private List<ListBean> list;

    /**
     * score is 0-100; price is the lowest room price in yuan.
     */
    public static class ListBean {
        private int id;
        private String coverPic;
        private String signature;
        /**
         * Because price is a float, yuan amounts such as 0.1 are not exact; format it for display
         * rather than comparing for equality.
         */
        private float price;
        /**
         * On a five-star bar this is score / 20, so 90 shows 4.5 stars.
         */
        private int score;
        private int commentNumber;
        private String hotelName;

        public int getId() {
            return id;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getSignature() {
            return signature;
        }

        public float getPrice() {
            return price;
        }

        public int getScore() {
            return score;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public String getHotelName() {
            return hotelName;
        }
    }

    public List<ListBean> getList() {
        return list;
    }
}
