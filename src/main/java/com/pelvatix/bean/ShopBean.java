package com.pelvatix.bean;

/**
 * A shop's page: the shop itself, its total sales and its number of reviews.
 */
public class ShopBean {
    private ShopStoreBean shopStore;
    private int totalSell;
    private int evaluationNumber;

    public ShopStoreBean getShopStore() {
        return shopStore;
    }

    public int getTotalSell() {
        return totalSell;
    }

    public int getEvaluationNumber() {
        return evaluationNumber;
    }

    public static class ShopStoreBean {
        private String nickname;
        /** Out of 100; the stars show score / 20. */
        private int score;
        private String addressDetail;
        private String phone;
        /** Picture addresses joined by commas. */
        private String carousel;
        private String signature;

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getPhone() {
            return phone;
        }

        public String getCarousel() {
            return carousel;
        }

        public String getSignature() {
            return signature;
        }
    }
}
