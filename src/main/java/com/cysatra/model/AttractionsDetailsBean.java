/*
 * Holds the attraction detail response: the nested SpotBean, TravelDiariesBean and NearbyBean
 * carry the attraction itself, its notes and the places near it. Only the like and favourite flags
 * and the three counters have setters, so they can be updated after a like, favourite or comment
 * without reloading the whole record.
 */
package com.cysatra.model;

import java.util.List;

/**
 * An attraction with the current user's like and favourite state, its related travel notes and
 * the places and hotels near it.
 */
public class AttractionsDetailsBean {
    private SpotBean spot;
    private boolean isLike;
    private boolean isColl;
    /**
     * None of the lists gets an empty default, so each is null when the response leaves it out.
     */
    private List<TravelDiariesBean> travelDiaries;
    private List<NearbyBean> nearby;
    /**
     * Same item type as nearby; hotels come as their own list rather than being picked out of
     * nearby by type.
     */
    private List<NearbyBean> nearbyHotel;

    public SpotBean getSpot() {
        return spot;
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

    public List<TravelDiariesBean> getTravelDiaries() {
        return travelDiaries;
    }

    public List<NearbyBean> getNearby() {
        return nearby;
    }

    public List<NearbyBean> getNearbyHotel() {
        return nearbyHotel;
    }

    public static class SpotBean {
        private String scenicName;
        private String intro;
        private String carRental;
        /**
         * Comma-separated pictures.
         */
        private String coverImg;
        /**
         * The counters can be set, so they can be stepped in place after an action, e.g. praiseNum
         * 12 becomes 13.
         */
        private int commentNum;
        private int praiseNum;
        private int collectNum;
        /**
         * Stars, 0 to 5.
         */
        private int recommendationIndex;
        /**
         * The coordinates arrive as strings and must be parsed before use as numbers.
         */
        private String latitude;
        private String longitude;

        public String getScenicName() {
            return scenicName;
        }

        public String getIntro() {
            return intro;
        }

        public String getCarRental() {
            return carRental;
        }

        public String getCoverImg() {
            // Returns the joined string, not a list; e.g. "a,b" holds two pictures.
            return coverImg;
        }

        public int getCommentNum() {
            return commentNum;
        }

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

        public int getRecommendationIndex() {
            return recommendationIndex;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    public static class TravelDiariesBean {
        private int id;
        private String title;
        private String videoCover;
        /**
         * Comma-separated pictures.
         */
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getImg() {
            return img;
        }
    }

    public static class NearbyBean {
        /**
         * The id here is a string, unlike the int id of the travel notes.
         */
        private String id;
        /**
         * 1 food, 2 hotel, 3 traffic, 4 scenic spot, 5 shop, 6 recreation, 7 health, 8 performance.
         */
        private int type;
        private String coverPic;
        private String name;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getName() {
            return name;
        }
    }
}
