/*
 * Holds a store's dashboard: the store's id, avatar, name and address, its balance, daily and
 * monthly order totals and counts, and a wholesaler flag.
 */
package com.prirovio.bean;

public class ShopInfoBean {
    public ShopStoreBean shopStore;
    public float money;
    public float dayOrderMoney;
    public float monthOrderMoney;
    public int dayOrderNum;
    public int monthOrderNum;
    public boolean isWholesaler;

    public static class ShopStoreBean {
        public int storeId;
        public String avatar;
        public String nickname;
        public String addressDetail;
    }
}
