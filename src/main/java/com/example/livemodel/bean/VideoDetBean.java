/*
 * One video as the player screen holds it. What a viewer's action can change has a setter: the
 * comment, like, collection and watch-later counts and the like, collect and follow flags. The
 * view count, the ids, the video's addresses and texts, and the author data stay read-only. A
 * screen can therefore update the same object in place after each action instead of loading it
 * again. The tag list is exposed as stored.
 */
package com.example.livemodel.bean;

import java.util.List;

/**
 * A short video's details with its counts, the viewer's like/collect/follow flags (1 = yes), its
 * author and its tagged items.
 */
public class VideoDetBean {
    private int id;
    private String domain;
    private String videoUrl;
    private String videoCover;
    private String videoTitle;
    private String videoIntroduction;
    /**
     * The label as one string; nothing here splits it into several labels.
     */
    private String videoLabel;
    private int videoComments;
    private int videoLikes;
    private int videoCollections;
    /**
     * The only counter without a setter, so the view count stays as it was loaded.
     */
    private int videoViews;
    /**
     * Watch-later counter, writable through setVideoLaters like the other action counters.
     */
    private int videoLaters;
    /**
     * Flags are stored as int rather than boolean, and setters write them back with the same
     * 1/other coding.
     */
    private int isLike;
    private int isCollection;
    private int isFollow;
    /**
     * The author's user id, distinct from id, which belongs to the video.
     */
    private int contributeUserId;
    private String contributeUserName;
    private String contributeAvatar;
    private String contributeUserSignature;
    /**
     * Null if never set; getTags returns this list itself, not a copy.
     */
    private List<TagsBean> tags;

    public int getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public int getVideoComments() {
        return videoComments;
    }

    public void setVideoComments(int videoComments) {
        this.videoComments = videoComments;
    }

    public int getVideoLikes() {
        return videoLikes;
    }

    public void setVideoLikes(int videoLikes) {
        this.videoLikes = videoLikes;
    }

    public int getVideoCollections() {
        return videoCollections;
    }

    public void setVideoCollections(int videoCollections) {
        this.videoCollections = videoCollections;
    }

    public int getVideoViews() {
        return videoViews;
    }

    public int getVideoLaters() {
        return videoLaters;
    }

    public void setVideoLaters(int videoLaters) {
        this.videoLaters = videoLaters;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getContributeUserId() {
        return contributeUserId;
    }

    public String getContributeUserName() {
        return contributeUserName;
    }

    public String getContributeAvatar() {
        return contributeAvatar;
    }

    public String getContributeUserSignature() {
        return contributeUserSignature;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * A tagged item: type 1 hotel, 2 attraction, 3/7 scenic spot, 4/5/6/8 food and services,
     * 9 shop; value is the item's id.
     */
    public static class TagsBean {
        private String name;
        /**
         * Some kinds have more than one code, so a check for a kind must compare against each of
         * its codes.
         */
        private int type;
        private int value;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
