/*
 * Holds one page of reviews under records. Each row carries the reviewer's identity, a score, a
 * time string, remark and description text, and packed picture addresses. Its score runs 0-100,
 * while HotelCommentListBean counts stars, so rating code written for one does not fit the other
 * unchanged.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One page of reviews of goods, scenic spots or services.
 */
public class ShopCommentListBean {
    private List<RecordsBean> records;

    /**
     * anonymous 1 hides the reviewer; score is 0-100; picture is comma-separated.
     */
    public static class RecordsBean {
        private int anonymous;
        private String img;
        private String nickname;
        /**
         * To draw five stars, divide by 20: a score of 80 gives 4.
         */
        private int score;
        private String crt_at;
        /**
         * remark and description are separate text fields; this class does not say which one a
         * screen shows.
         */
        private String remark;
        private String description;
        private String picture;

        public int getAnonymous() {
            return anonymous;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public String getCrt_at() {
            return crt_at;
        }

        public String getRemark() {
            return remark;
        }

        public String getDescription() {
            return description;
        }

        public String getPicture() {
            return picture;
        }
    }

    /**
     * Returns records itself, which is null when the reply lacked it.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }
}
