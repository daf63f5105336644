package com.hjq.shopmodel.bean;

/**
 * Redemption code of a ticket or service order. Scenic orders fill scenicName and title, the others name and goodsName.
 */
public class NumberCodeBean {
    private String scenicName;
    private String name;
    private String title;
    private String goodsName;
    private String date;
    private float payMoney;
    private String validateCode;
    private int useIntegral;

    public String getScenicName() {
        return scenicName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDate() {
        return date;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public int getUseIntegral() {
        return useIntegral;
    }
}
