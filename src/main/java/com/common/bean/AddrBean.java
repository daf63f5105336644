/*
 * Holds one shipping address as plain fields with getters. Only the local delete mark has a
 * setter, so every other value is filled from outside this class. Being Serializable, it can
 * travel as an extra through ActivityToActivity's withSerializable branch.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * A shipping address. isCheck is the list's local delete mark.
 */
public class AddrBean implements Serializable {
    private int id;
    private String userName;
    private String phone;
    private String area;
    private String shippingAddress;
    private String detailAddress;
    private String tag;
    private int isDefault;
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getTag() {
        return tag;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only the local mark; the address fields themselves are never changed here.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
