/*
 * One page of travel notes as plain fields with getters only: list holds the page's ListBean rows,
 * and each row has its own list of TagsBean names. Nothing here fills a field, so an absent list
 * or tags reads back as null and callers must check before looping.
 */
package com.pririlia.models;

import java.util.List;

/**
 * One page of travel notes.
 */
public class YouJiBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        /**
         * Comma-separated pictures, empty for a video note.
         */
        private String img;
        private String video;
        private String videoCover;
        /**
         * JSON list of YouJiItemBean.
         */
        private String imgDescription;
        private double imgAttr;
        private List<TagsBean> tags;
        private String nickname;
        private String avatar;
        /**
         * isLike is an int here, while YouJiDetailsBean carries the same flag as a boolean, so the
         * two cannot be swapped without converting.
         */
        private int isLike;
        private int praiseNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getImgDescription() {
            return imgDescription;
        }

        public double getImgAttr() {
            return imgAttr;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getPraiseNum() {
            return praiseNum;
        }
    }

    /**
     * A list row keeps only the tag's name; the detail's TagsBean also carries its type and value.
     */
    public static class TagsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
