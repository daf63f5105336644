/*
 * Carries one scenic spot or performance with what its detail screen shows, all read through
 * getters. The items a user can buy arrive in two lists of the same ListBean type, tickets and
 * goods. Which list is filled decides which id and name fields of each row hold values.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * Scenic spot or performance detail with its tickets (or goods when it has no ticket list).
 */
public class ScenicSpotDetBean {
    private int id;
    private int scenicId;
    private String name;
    private float price;
    private int totalSales;
    /**
     * beginTime and endTime are kept as received text; nothing here parses them or checks that
     * begin comes before end.
     */
    private String beginTime;
    private String endTime;
    private String area;
    private String addressDetail;
    private int score;
    private String description;
    private String carousel;
    /**
     * lat and lon are primitives, so an absent position reads 0.0, not null.
     */
    private double lat;
    private double lon;
    private String storePhone;
    private String shareUrl;
    /**
     * A row from tickets fills tickerId, ticketName and ticketDescription, and a row from goods
     * fills goodsId, goodsName and goodsDescription. The unused id reads 0 because it is an int,
     * and the unused names read null.
     */
    private List<ListBean> tickets;
    private List<ListBean> goods;

    /**
     * A ticket (tickerId, ticketName) or a goods package (goodsId, goodsName). state 2 is sold out.
     */
    public static class ListBean {
        private int tickerId;
        private int goodsId;
        private String ticketName;
        private String ticketDescription;
        private String goodsName;
        private String goodsDescription;
        private String image;
        /**
         * Five separate prices are stored side by side, and this class applies no rule between
         * them, so the screen code must choose which one to show or charge.
         */
        private float actualPrice;
        private float originalPrice;
        private float minimumPrice;
        private float purchasePrice;
        private float sharePrice;
        /**
         * isIntegral and present are int flags, not booleans, and read 0 when the reply omits
         * them.
         */
        private int isIntegral;
        private int present;
        /**
         * Only the value 2 has a stated meaning; an absent state reads 0 and so does not count as
         * sold out.
         */
        private int state;

        public int getTickerId() {
            return tickerId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getTicketDescription() {
            return ticketDescription;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDescription() {
            return goodsDescription;
        }

        public String getImage() {
            return image;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public float getMinimumPrice() {
            return minimumPrice;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }

        public float getSharePrice() {
            return sharePrice;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public int getPresent() {
            return present;
        }

        public int getState() {
            return state;
        }
    }

    public int getId() {
        return id;
    }

    public int getScenicId() {
        return scenicId;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getTotalSales() {
        return totalSales;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getArea() {
        return area;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getScore() {
        return score;
    }

    public String getDescription() {
        return description;
    }

    public String getCarousel() {
        return carousel;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns the list itself. Check it for null or empty before falling back to getGoods, which
     * may be null as well.
     */
    public List<ListBean> getTickets() {
        return tickets;
    }

    public List<ListBean> getGoods() {
        return goods;
    }
}
