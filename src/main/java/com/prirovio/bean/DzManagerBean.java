/*
 * Data holder for a list of records, each with id, user, title, cover, creation time, state, image
 * ratio, content and like count.
 */
package com.prirovio.bean;

import java.util.List;

public class DzManagerBean {
    public List<ListBean> records;

    public static class ListBean {

        public String id;
        public String userId;
        public String title;
        public String coverPicture;
        public String createTime;
        public int state;//0：待精选，1精选 2未通过
        public float imgAttr;//图片高/宽
        public String content;
        public int likeNum;


    }
}
