/*
 * Holds a list of users, each with an id, name, avatar, signature and follow flag. The flag is the
 * only row field with a setter, so a row's follow state can change after parsing while its other
 * fields stay fixed.
 */
package com.prirovio.bean;

import java.util.List;

public class FollowBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String avatar;
        private String signature;
        /**
         * Whether the current user follows this one.
         */
        private boolean attention;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        public boolean isAttention() {
            return attention;
        }

        /**
         * Lets a row be updated in place after a follow or unfollow, without building the list
         * again.
         */
        public void setAttention(boolean attention) {
            this.attention = attention;
        }
    }
}
