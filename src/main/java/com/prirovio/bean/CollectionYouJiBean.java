package com.prirovio.bean;

import java.util.List;

public class CollectionYouJiBean {
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String title;
        /**
         * Comma-separated picture URLs.
         */
        public String img;
        public String videoCover;
        public String nickname;
        public String avatar;
        /**
         * Height divided by width of the first picture.
         */
        public float imgAttr;
    }
}
