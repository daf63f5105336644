package com.pririlia.models;

/**
 * The dictionary entry max_picture: how many image rows a travel note may have.
 */
public class MaxPictureBean {
    private int value;

    public int getValue() {
        return value;
    }
}
