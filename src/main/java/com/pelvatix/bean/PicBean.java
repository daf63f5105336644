/*
 * Wraps one picture string, which RotatePicAdapter reads through the public img field.
 */
package com.pelvatix.bean;

public class PicBean {

    public String img;

    public PicBean(String img) {
        this.img = img;
    }
}
