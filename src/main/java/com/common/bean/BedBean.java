/*
 * Holds one room type's fixed facts and prices together with its list of nightly plans. Every
 * field is read-only through this class, so all values come in from outside. Both this class and
 * PlansBean are Serializable, so a room and its plans can be written or passed as one object
 * graph.
 */
package com.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel room type with its nightly plans for the chosen stay.
 */
public class BedBean implements Serializable {
    private int id;
    private String roomName;
    private String coverPic;
    private int roomVolume;
    private int isIntegral;
    private float purchasePrice;
    private float sharePrice;
    private float minimumPrice;
    private float scale;
    private int integral;
    private int window;
    private String useArea;
    private float price;
    private float marketPrice;
    /**
     * Serialized along with the room, which is why PlansBean is Serializable too; writing fails
     * with NotSerializableException if the list object itself does not implement Serializable.
     */
    private List<PlansBean> plans;

    public int getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getRoomVolume() {
        return roomVolume;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public float getPurchasePrice() {
        return purchasePrice;
    }

    public float getSharePrice() {
        return sharePrice;
    }

    public float getMinimumPrice() {
        return minimumPrice;
    }

    public float getScale() {
        return scale;
    }

    public int getIntegral() {
        return integral;
    }

    public int getWindow() {
        return window;
    }

    public String getUseArea() {
        return useArea;
    }

    public float getPrice() {
        return price;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    /**
     * One night: its date and price.
     */
    public static class PlansBean implements Serializable {
        /**
         * The night's date is kept as raw text; nothing here parses it, so any sorting or matching
         * by date is done by callers.
         */
        private String issue;
        private float price;

        public String getIssue() {
            return issue;
        }

        public float getPrice() {
            return price;
        }
    }
}
