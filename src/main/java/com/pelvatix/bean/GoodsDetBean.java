/*
 * Holds the details of one product: a cart count, a collection flag and a nested GoodsInfoBean
 * carrying the product's pictures, category, text, float prices, freight, stock, score and sales
 * data. Every getter returns its field as stored and every setter overwrites it, with no checks or
 * conversions. Unset fields stay at Java defaults. Unlike GoodsBean and its ListBean, neither
 * class here implements Serializable.
 */
package com.pelvatix.bean;

public class GoodsDetBean {

    /**
     * An int count; it reads 0 when not set.
     */
    private int carts;
    /**
     * The getter for this flag is named isIsCollection, while the setter is setIsCollection.
     */
    private boolean isCollection;
    /**
     * Null until set, so callers reading product fields through it must handle a missing object.
     */
    private GoodsInfoBean goodsInfo;

    public int getCarts() {
        return carts;
    }

    public void setCarts(int carts) {
        this.carts = carts;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Carries the product fields themselves; numbers default to 0 and strings to null when absent.
     */
    public static class GoodsInfoBean {

        /**
         * carousel and detailPic are each a single String; this class does not split them into
         * separate pictures.
         */
        private String carousel;
        private int columnId;
        /**
         * The getter and setter pairs getColumName/setColumName and getColumnName/setColumnName
         * both use this one field, so a value set through either pair is read back by both.
         */
        private String columName;
        private String coverPiic;
        /**
         * Kept as a raw String; no date parsing happens here.
         */
        private String createTime;
        private String detail;
        private String detailPic;
        /**
         * freight and all the price fields are floats, reading 0.0 when absent.
         */
        private float freight;
        private float minimumPrice;
        /**
         * An int rather than a boolean, and its values are not interpreted in this class.
         */
        private int isIntegral;
        private float purchasePrice;
        private float sharePrice;
        private float distributionPrice;
        private String goodsName;
        private int id;
        private float actualPrice;
        private int score;
        private int shelfStatus;
        /**
         * stock, score and totalSell are plain ints with no range check, so negative values pass
         * through unchanged.
         */
        private int stock;
        private int storeId;
        private int totalSell;
        private float originalPrice;

        public float getDistributionPrice() {
            return distributionPrice;
        }

        public void setDistributionPrice(float distributionPrice) {
            this.distributionPrice = distributionPrice;
        }

        public float getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(float sharePrice) {
            this.sharePrice = sharePrice;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(float purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public void setIsIntegral(int isIntegral) {
            this.isIntegral = isIntegral;
        }

        public float getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(float minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public String getColumName() {
            return columName;
        }

        public void setColumName(String columName) {
            this.columName = columName;
        }

        public int getTotalSell() {
            return totalSell;
        }

        public void setTotalSell(int totalSell) {
            this.totalSell = totalSell;
        }

        /**
         * Reads the same columName field as getColumName.
         */
        public String getColumnName() {
            return columName;
        }

        /**
         * Writes the same columName field as setColumName, replacing any value set there.
         */
        public void setColumnName(String columName) {
            this.columName = columName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getShelfStatus() {
            return shelfStatus;
        }

        public void setShelfStatus(int shelfStatus) {
            this.shelfStatus = shelfStatus;
        }

        public String getCoverPiic() {
            return coverPiic;
        }

        public void setCoverPiic(String coverPiic) {
            this.coverPiic = coverPiic;
        }

        public String getCarousel() {
            return carousel;
        }

        public void setCarousel(String carousel) {
            this.carousel = carousel;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public float getFreight() {
            return freight;
        }

        public void setFreight(float freight) {
            this.freight = freight;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(float actualPrice) {
            this.actualPrice = actualPrice;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(float originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
