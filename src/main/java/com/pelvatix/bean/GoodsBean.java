/*
 * Holds a list of goods entries, each a ListBean carrying a product's ids, name, cover, detail
 * text, several float prices, sales count, nickname and area. Both classes are plain holders:
 * every getter returns its field as stored and every setter overwrites it, with no checks or
 * conversions. Fields left unset stay at Java defaults, so numbers read 0 and strings and the list
 * read null.
 */
package com.pelvatix.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    /**
     * The field is named records while its accessors are getList and setList, so mapping by field
     * name sees "records" and mapping by bean property sees "list".
     */
    private List<ListBean> records;

    /**
     * Returns the stored list itself, not a copy, so changes made by callers are seen by this
     * bean; it is null until set.
     */
    public List<ListBean> getList() {
        return records;
    }

    public void setList(List<ListBean> list) {
        this.records = list;
    }

    /**
     * Implements Serializable as well, since Java serialization of GoodsBean needs every element
     * in records to be serializable.
     */
    public static class ListBean implements Serializable {
        /**
         * Ids and counts are ints; an unset id reads 0.
         */
        private int id;//商品id
        private int storeId;
        private String goodsName;// 商品名字
        private int shelfStatus;
        private String coverPiic;// 封面图
        private String detail;// 商品详情
        /**
         * Prices are floats, so an unset price reads 0.0.
         */
        private float actualPrice;// 实际价格
        private float originalPrice;// 划线价格
        private int totalSell;
        private String nickname;
        private String area;
        /**
         * Held as an int, not a boolean; no values are interpreted here.
         */
        private int isIntegral;
        private float sharePrice;
        private float purchasePrice;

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

        public float getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(float sharePrice) {
            this.sharePrice = sharePrice;
        }

        public int getTotalSell() {
            return totalSell;
        }

        public void setTotalSell(int totalSell) {
            this.totalSell = totalSell;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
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
    }
}
