/*
 * Holds one page of scenic attractions under records. Each row gives a cover image, a name, a
 * recommendation index, a comment count and an id, all read-only.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One page of scenic attractions.
 */
public class JingDianListBean {
    private List<RecordsBean> records;

    public static class RecordsBean {
        private int id;
        private String coverImg;
        private String scenicName;
        /**
         * recommendationIndex is a double, unlike the int scores elsewhere, so it can carry
         * fractions.
         */
        private double recommendationIndex;
        private int commentNum;

        public int getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getScenicName() {
            return scenicName;
        }

        public double getRecommendationIndex() {
            return recommendationIndex;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }

    /**
     * getRecords returns the list itself, which is null when the reply lacked it.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }
}
