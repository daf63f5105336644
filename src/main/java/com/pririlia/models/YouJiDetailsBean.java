/*
 * A travel note's detail as one object: diary holds the note's text, media and counters, tags its
 * links to places, and the top-level fields hold the current user's like and favourite flags, the
 * share address and the author's avatar and name. Setters exist only for the two flags and the
 * comment, praise and collect counts, so those can be changed in place after the user acts, while
 * everything else stays as received.
 */
package com.pririlia.models;

import java.util.List;

/**
 * A travel note with its author, its tags and the current user's like and favourite state.
 */
public class YouJiDetailsBean {
    private DiaryBean diary;
    private List<TagsBean> tags;
    private boolean isLike;
    private boolean isColl;
    private String shareUrl;
    private String avatar;
    private String nikeName;

    public DiaryBean getDiary() {
        return diary;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isIsColl() {
        return isColl;
    }

    public void setIsColl(boolean isColl) {
        this.isColl = isColl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNikeName() {
        return nikeName;
    }

    public static class DiaryBean {
        private int userId;
        private String title;
        private String content;
        private String img;
        private String video;
        private String videoCover;
        private String imgDescription;
        private int commentNum;
        private int praiseNum;
        private int collectNum;
        /**
         * viewNum has no setter, unlike the other counters, so it stays as received.
         */
        private int viewNum;
        /**
         * publishTime is kept as a string and is not parsed here.
         */
        private String publishTime;

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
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

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * The counter setters replace the value rather than add to it, so a caller passes the new
         * total: praiseNum 12 after one more like becomes setPraiseNum(13).
         */
        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }

    /**
     * A tag links the note to a place: type 1 hotel, 2 attraction, 3 scenic spot, 4 food, 5 health,
     * 6 traffic, 7 performance, 8 recreation, 9 shop; value is that place's id.
     */
    public static class TagsBean {
        private String name;
        private int value;
        private int type;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
