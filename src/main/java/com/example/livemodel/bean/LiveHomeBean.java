/*
 * Read-only model with no setters. getList hands back the stored records field, and each ListBean
 * row carries a room's id, cover address, title, viewer count and status code.
 */
package com.example.livemodel.bean;

import java.util.List;

/**
 * One page of live rooms; the server sends the rows under "records".
 */
public class LiveHomeBean {
    private List<ListBean> records;

    /**
     * Returns the records field itself rather than a copy; it is null, not an empty list, if it
     * was never filled.
     */
    public List<ListBean> getList() {
        return records;
    }

    public static class ListBean {
        private int id;
        private String coverPic;
        /** 1 = not live now. */
        private int status;
        private String title;
        /**
         * Viewer count of the room, as sent.
         */
        private int peoples;

        public int getId() {
            return id;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getPeoples() {
            return peoples;
        }
    }
}
