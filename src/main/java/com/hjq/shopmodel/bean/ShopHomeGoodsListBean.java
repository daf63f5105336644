package com.hjq.shopmodel.bean;

import java.util.List;

/**
 * One category row of the shop home, built on the client: the row type, its title, its items and an optional ad picture.
 */
public class ShopHomeGoodsListBean {
    private int type;
    private String name;
    private List<ShopHomeListBean.GoodsBean> goods;
    private String imgAd;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopHomeListBean.GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopHomeListBean.GoodsBean> goods) {
        this.goods = goods;
    }

    public String getImgAd() {
        return imgAd;
    }

    public void setImgAd(String imgAd) {
        this.imgAd = imgAd;
    }
}
