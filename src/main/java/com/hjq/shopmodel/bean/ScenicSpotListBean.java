/*
 * Holds one page of list rows that several item kinds share. Each RecordsBean gives an id,
 * pictures, a title, a price, a score and a review count, read through getters only. Nothing here
 * tells the kinds apart, so the caller must know which list it asked for.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One page of scenic spots, performances, food, recreation, health or traffic items.
 */
public class ScenicSpotListBean {
    private List<RecordsBean> records;

    /**
     * img is comma-separated; score is 0-100.
     */
    public static class RecordsBean {
        private int id;
        private String img;
        private String title;
        /**
         * price is a float, so display it formatted rather than comparing it exactly.
         */
        private float price;
        private int score;
        private int commentNumber;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public float getPrice() {
            return price;
        }

        public int getScore() {
            // For five stars, divide by 20: a score of 70 gives 3.5.
            return score;
        }

        public int getCommentNumber() {
            return commentNumber;
        }
    }

    public List<RecordsBean> getRecords() {
        return records;
    }
}
