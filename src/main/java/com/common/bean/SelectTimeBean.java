package com.common.bean;

/**
 * One wheel entry: its number and its label.
 */
public class SelectTimeBean {
    private int date;
    private String name;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
