/*
 * Carries the reply to a goods share-code lookup: the sharer's name and the goods shown in
 * PasteGoodsDialog. Neither class is Serializable.
 */
package com.common.sharegoods;

/**
 * A shared goods item and the name of the user who shared it.
 */
public class ShareGoodsInfoBean {
    private String name;
    private GoodsBean goods;

    public String getName() {
        return name;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    /**
     * Only the fields the paste dialog shows: the goods id, cover, price and name.
     */
    public static class GoodsBean {
        private int id;
        private String coverPiic;
        private float actualPrice;
        private String goodsName;

        public int getId() {
            return id;
        }

        public String getCoverPiic() {
            return coverPiic;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
