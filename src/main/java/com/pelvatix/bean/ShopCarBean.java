/*
 * Groups cart lines by shop: storeId names the shop and list holds its ListBean lines. Most line
 * fields have setters, so a line can be built or changed in code and not only read from a reply.
 * cartId and shelfStatus have getters only and keep the values they arrived with.
 */
package com.pelvatix.bean;

import java.util.List;

/**
 * The cart lines of one shop.
 */
public class ShopCarBean {
    private int storeId;
    private List<ListBean> list;

    public int getStoreId() {
        return storeId;
    }

    /**
     * Returns the list itself, so changes made through it change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * One cart line. Field names are those of the cart reply; the same bean carries an order's
     * lines to ConfirmOrderActivity as JSON.
     */
    public static class ListBean {
        private int cartId;
        private int goodsId;
        /**
         * total is stored, not computed: setNum and the price setters leave it unchanged, so
         * whoever changes num or a price must reset total too.
         */
        private int num;
        /**
         * actual_price and purchasePrice are both stored; this class does not say which one is
         * charged.
         */
        private float actual_price;
        private float purchasePrice;
        private float total;
        private String nickname;
        private String goods_name;
        private String cover_piic;
        /**
         * shelfStatus has no setter and no stated values here; it reads 0 when absent.
         */
        private int shelfStatus;
        /**
         * check defaults to false, so a line whose data lacks this key starts unchecked.
         */
        private boolean check;

        public int getCartId() {
            return cartId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public float getActual_price() {
            return actual_price;
        }

        public void setActual_price(float actual_price) {
            this.actual_price = actual_price;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(float purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public float getTotal() {
            return total;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCover_piic() {
            return cover_piic;
        }

        public void setCover_piic(String cover_piic) {
            this.cover_piic = cover_piic;
        }

        public int getShelfStatus() {
            return shelfStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
