/*
 * Read-only model of one place's detail page. It holds the place's id and linked scenic id, price
 * and sales, opening times as strings, address, coordinates, score, description, carousel string,
 * phone and a list of packages. Each GoodsBean holds several price figures side by side (actual,
 * original, minimum, purchase, share), plus an isIntegral flag and a state. Nothing here derives
 * one figure from another; each is exposed as stored through its getter.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * Food, recreation, health or traffic detail with its packages.
 */
public class FoodDetBean {
    private int id;
    private int scenicId;
    private String name;
    /**
     * Prices are float here and in every package, while the coordinates are double.
     */
    private float price;
    private int totalSales;
    /**
     * Opening times are kept as the strings sent; nothing here parses or compares them.
     */
    private String beginTime;
    private String endTime;
    private String area;
    private String addressDetail;
    private int score;
    private String description;
    /**
     * Carousel content as a single string; nothing here splits it.
     */
    private String carousel;
    private double lat;
    private double lon;
    private String storePhone;
    /**
     * Null if never set; getGoods returns this list itself, not a copy.
     */
    private List<GoodsBean> goods;

    /**
     * A package; state 1 can be bought.
     */
    public static class GoodsBean {
        private String image;
        private String goodsName;
        private String goodsDescription;
        /**
         * Id of the package, separate from the outer id of the place.
         */
        private int goodsId;
        private float actualPrice;
        private float originalPrice;
        /**
         * One of five independent price figures; none is computed from the others here.
         */
        private float minimumPrice;
        private float purchasePrice;
        private float sharePrice;
        private int isIntegral;
        private int state;

        public String getImage() {
            return image;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDescription() {
            return goodsDescription;
        }

        public int getGoodsId() {
            return goodsId;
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

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
