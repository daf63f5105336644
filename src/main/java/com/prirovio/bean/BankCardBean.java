package com.prirovio.bean;

import java.io.Serializable;

/**
 * A bank card of the user. Serializable: the card list hands the chosen card back as an extra.
 */
public class BankCardBean implements Serializable {
    public int id;
    public String name;
    public String bankNumber;
    public String bank;
    public String phone;
    public String area;
    public String detailAddress;
}
