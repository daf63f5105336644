/*
 * Holds one page of hotel reviews as a list of ListBean rows. Each row exposes its fields only
 * through getters, so nothing in this class changes a row once it is filled.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One page of hotel reviews.
 */
public class HotelCommentListBean {
    /**
     * getList returns this field itself, so it is null when the page carried no list and must be
     * checked before iterating.
     */
    private List<ListBean> list;

    /**
     * anonymous 1 hides the reviewer; score is in stars; picture is comma-separated.
     */
    public static class ListBean {
        private int anonymous;
        private String img;
        private String nickname;
        private int score;
        /**
         * crt_at is kept as the text received; nothing here parses it into a date or checks its
         * format.
         */
        private String crt_at;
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

        public String getDescription() {
            return description;
        }

        public String getPicture() {
            return picture;
        }
    }

    public List<ListBean> getList() {
        return list;
    }
}
