/*
 * Holds one page as a list of ListBean entries, each carrying a tour's title, author, covers and
 * like state. Only isLike and likeNum have setters, so a like can be shown in place without
 * fetching the page again.
 */
package com.cysatra.model;

import java.util.List;

/**
 * One page of custom tours, user tours and platform tours alike.
 */
public class DingZhiBean {
    /**
     * Null when the response leaves the list out; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String nickname;
        /**
         * The author's avatar.
         */
        private String img;
        /**
         * Comma-separated cover pictures.
         */
        private String coverPicture;
        /**
         * Width-to-height ratio of the first cover.
         */
        private float imgAttr;
        /**
         * An int flag here, unlike the boolean isLike of the attraction details.
         */
        private int isLike;
        private int likeNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        /**
         * e.g. 0.75 for a 3:4 portrait cover, so a cell 300px wide gets a height of 400px.
         */
        public float getImgAttr() {
            return imgAttr;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }
    }
}
