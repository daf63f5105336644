/*
 * Holds an invite count and a nested page of invitee records. Each record has a nickname, picture,
 * publish time, its own count and a total amount.
 */
package com.prirovio.bean;

import java.util.List;

public class ExtensionCenterBean {
    /**
     * Number of people the user has invited.
     */
    public int num;
    public DataListBean dataList;

    public static class DataListBean {
        public List<RecordsBean> records;

        public static class RecordsBean {
            public String nickname;
            public String img;
            public String publishTime;
            public int num;
            public float total;
        }
    }
}
