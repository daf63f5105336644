package com.pelvatix.bean;

/**
 * One dictionary value from /sysDict/getData; the start page keeps its image address here.
 */
public class AppStartBean {
    private String value;

    public String getValue() {
        return value;
    }
}
