/*
 * Holds the shop home reply: one list of GoodsBean per category and an AdvertisingBean. All
 * categories share the item type, so a caller can turn any category list into a
 * ShopHomeGoodsListBean row by setting a type, a name and that list. The advertising pictures sit
 * two levels down, in advertising.selected_events, and either level may be null.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * Home page rows per category, plus the selected-event advertising shown on the hotel row.
 */
public class ShopHomeListBean {
    /**
     * Any category list is null when the reply omits it, so check each one before building a row
     * from it.
     */
    private List<GoodsBean> hotel;
    private List<GoodsBean> catering;
    private List<GoodsBean> scenic;
    private List<GoodsBean> goods;
    private List<GoodsBean> recreation;
    private List<GoodsBean> health;
    private List<GoodsBean> performance;
    private List<GoodsBean> traffic;
    /**
     * ShopHomeGoodsListBean.imgAd holds a single address, so showing these pictures on a row means
     * choosing one coverPic out of selected_events.
     */
    private AdvertisingBean advertising;

    /**
     * One item of a home row. score is 0-100; price is in yuan.
     */
    public static class GoodsBean {
        private int id;
        private String coverPic;
        /**
         * Divide by 20 for a five-star display: 70 shows 3.5 stars.
         */
        private int score;
        private int evaluationNum;
        private String name;
        private String detail;
        /**
         * Being a float, the price should be formatted for display; sums of float prices can drift
         * by small fractions.
         */
        private float price;

        public int getId() {
            return id;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public int getScore() {
            return score;
        }

        public int getEvaluationNum() {
            return evaluationNum;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public float getPrice() {
            return price;
        }
    }

    /**
     * Wraps selected_events in its own object because the reply nests the list one level down;
     * getAdvertising().getSelected_events() can be null at either step.
     */
    public static class AdvertisingBean {
        private List<SelectedEventsBean> selected_events;

        /**
         * Carries only a picture address, so a selected event holds nothing for a tap to open.
         */
        public static class SelectedEventsBean {
            private String coverPic;

            public String getCoverPic() {
                return coverPic;
            }
        }

        public List<SelectedEventsBean> getSelected_events() {
            return selected_events;
        }
    }

    public List<GoodsBean> getHotel() {
        return hotel;
    }

    public List<GoodsBean> getCatering() {
        return catering;
    }

    public List<GoodsBean> getScenic() {
        return scenic;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<GoodsBean> getRecreation() {
        return recreation;
    }

    public List<GoodsBean> getHealth() {
        return health;
    }

    public List<GoodsBean> getPerformance() {
        return performance;
    }

    public List<GoodsBean> getTraffic() {
        return traffic;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }
}
