/*
 * Holds one page of comments. getList exposes the rows even though the field is named records.
 * Each row is read-only except likes and islike, which have setters, so a row can be changed in
 * place, for example after a like, without reloading the page.
 */
package com.pelvatix.bean;

import java.util.List;

/**
 * One page of comments; the server sends the rows under "records".
 */
public class CommentBean {
    private List<ListBean> records;

    /**
     * Returns records itself, which is null when the reply lacked it.
     */
    public List<ListBean> getList() {
        return records;
    }

    public static class ListBean {
        private int id;
        private int userId;
        private String img;
        private String nickname;
        private String publishTime;
        private String content;
        /**
         * Nothing here keeps likes and islike consistent, so a caller that sets one must set the
         * other: liking a comment with 5 likes means islike 1 and likes 6.
         */
        private int likes;
        /** 1 = liked by the signed-in user. */
        private int islike;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getContent() {
            return content;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIslike() {
            return islike;
        }

        public void setIslike(int islike) {
            this.islike = islike;
        }
    }
}
