/*
 * A page of notices: each record has a title, creation time and content.
 */
package com.prirovio.bean;

import java.util.List;

public class NoticeBean {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String title;
        public String createTime;
        public String content;
    }
}
