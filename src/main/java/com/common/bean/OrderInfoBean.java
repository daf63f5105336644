/*
 * Holds the money and points figures of an order summary, plus a default address, as private
 * fields behind getter and setter pairs. It implements Serializable, so Java serialization writes
 * the whole object, including the nested address. Nothing here computes one value from another.
 * Each field keeps what its setter was given, or 0, 0.0 or null until then.
 */
package com.common.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    /**
     * integral : 0
     * scale : 0.0
     * minimumMoney : 0.0
     * totalFreight : 0.0
     * totalMoney : 0.0
     * defaultAddress :
     */

    private int isIntegral;

    /**
     * isIntegral is a separate int from integral below. Each has its own accessors, and neither is
     * set from the other.
     */
    public int getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    /**
     * payMoney is stored as given. No code here derives it from totalMoney, totalFreight or scale.
     */
    private float payMoney;

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    private int integral;
    private float scale;
    private float minimumMoney;
    private float totalFreight;
    private float totalMoney;
    /**
     * When this is non-null, serializing the bean also serializes the AddrBean, which must itself
     * be Serializable or writeObject throws NotSerializableException.
     */
    private AddrBean defaultAddress;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getMinimumMoney() {
        return minimumMoney;
    }

    public void setMinimumMoney(float minimumMoney) {
        this.minimumMoney = minimumMoney;
    }

    public float getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(float totalFreight) {
        this.totalFreight = totalFreight;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public AddrBean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddrBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
