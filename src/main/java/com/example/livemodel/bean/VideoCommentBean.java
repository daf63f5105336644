/*
 * Models a page of comment rows. Every row field is read-only except likes and islike, so after a
 * like or unlike a screen can change the count and the flag on the existing row without reloading
 * the page.
 */
package com.example.livemodel.bean;

import java.util.List;

/**
 * One page of comments on a short video; the server sends the rows under "records".
 */
public class VideoCommentBean {
    private List<ListBean> records;

    /**
     * Returns the stored records list itself; it stays null if no rows were ever set.
     */
    public List<ListBean> getList() {
        return records;
    }

    public static class ListBean {
        private int id;
        /**
         * Id of the commenter, separate from id, which identifies the comment itself.
         */
        private int userId;
        private String userName;
        private String userAvatar;
        private String commentContent;
        /**
         * Kept as the string it arrives in; nothing here parses it into a time.
         */
        private String createTime;
        private int likes;
        /** 1 = liked by the signed-in user. */
        private int islike;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Change this together with setIslike, so the shown count and the flag on the row stay
         * consistent.
         */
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
