/*
 * Getter and setter holder pairing an integer number with a float scale; the accessors do no
 * conversion or checks.
 */
package com.prirovio.bean;

public class IntegralBean {

    /**
     * number : 2095
     * scale : 1
     */

    private int number;
    private float scale;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
