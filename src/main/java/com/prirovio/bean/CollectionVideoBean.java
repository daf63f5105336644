/*
 * Holds a list of collected video records, each with an id, cover picture, title, contributor name
 * and duration.
 */
package com.prirovio.bean;

import java.util.List;

public class CollectionVideoBean {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public int id;
        public String videoCover;
        public String videoTitle;
        public String contributeUserName;
        /**
         * Seconds.
         */
        public long videoDuration;
    }
}
