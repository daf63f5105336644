/*
 * Holds four dashboard figures: order money, new users, order count and sales count. All of them
 * are typed as String even though the sample values are numeric, so callers must parse them before
 * doing any arithmetic.
 */
package com.prirovio.bean;

public class StatisticsInfoBean {

    /**
     * orderMoney : 52
     * newUser : 1
     * orderNum : 1
     * sellNum : 52
     */

    private String orderMoney;
    private String newUser;
    private String orderNum;
    private String sellNum;

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }
}
