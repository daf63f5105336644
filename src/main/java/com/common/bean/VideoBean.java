/*
 * Wraps a page of video records. The outer bean holds a list of ListBean entries, and each entry
 * is a plain record of one video with getter and setter pairs and no logic. The entry holds the
 * video's cover, title, label, counters, contributor, column, state and time strings. The list is
 * held by reference, so whoever sets it shares it with whoever reads it.
 */
package com.common.bean;

import java.util.List;

public class VideoBean {

    /**
     * The accessors are named getList and setList but read and write this field. Binding by field
     * name sees "records", and binding by accessor sees "list".
     */
    private List<ListBean> records;


    /**
     * Returns the held reference itself, so changes to the returned list show through this bean.
     * It stays null until setList is called.
     */
    public List<ListBean> getList() {
        return records;
    }

    /**
     * Keeps the given reference without copying it. Passing null clears the list.
     */
    public void setList(List<ListBean> records) {
        this.records = records;
    }

    /**
     * Each int field defaults to 0 and each String to null until its setter runs. A missing count
     * therefore reads as 0, not as absent.
     */
    public static class ListBean {

        private int id;
        private String videoCover;
        private int videoDuration;
        private String videoLabel;
        private int videoLikes;
        private String videoTitle;
        private int videoViews;
        /**
         * contributeTime and auditTime are kept as raw strings. Nothing here parses or checks
         * their format.
         */
        private String contributeTime;
        private int contributeUserId;
        private String contributeUserName;
        private int columnId;
        private String columnName;
        /**
         * contributeState is a bare int code. Its values are not defined or checked in this class.
         */
        private int contributeState;
        private int videoComments;
        private int videoCollections;
        private String auditTime;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public int getContributeState() {
            return contributeState;
        }

        public void setContributeState(int contributeState) {
            this.contributeState = contributeState;
        }

        public int getContributeUserId() {
            return contributeUserId;
        }

        public void setContributeUserId(int contributeUserId) {
            this.contributeUserId = contributeUserId;
        }

        public String getContributeUserName() {
            return contributeUserName;
        }

        public void setContributeUserName(String contributeUserName) {
            this.contributeUserName = contributeUserName;
        }

        public String getContributeTime() {
            return contributeTime;
        }

        public void setContributeTime(String contributeTime) {
            this.contributeTime = contributeTime;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public int getVideoViews() {
            return videoViews;
        }

        public void setVideoViews(int videoViews) {
            this.videoViews = videoViews;
        }

        public int getVideoComments() {
            return videoComments;
        }

        public void setVideoComments(int videoComments) {
            this.videoComments = videoComments;
        }

        public int getVideoCollections() {
            return videoCollections;
        }

        public void setVideoCollections(int videoCollections) {
            this.videoCollections = videoCollections;
        }


        public int getVideoLikes() {
            return videoLikes;
        }

        public void setVideoLikes(int videoLikes) {
            this.videoLikes = videoLikes;
        }


        public String getVideoLabel() {
            return videoLabel;
        }

        public void setVideoLabel(String videoLabel) {
            this.videoLabel = videoLabel;
        }
    }
}
