/*
 * Data holder for an integral count and a float scale, with plain accessors; both are zero until
 * set.
 */
package com.hjq.shopmodel.bean;

public class IntegralBean {
    /**
     * integral : 0
     * scale : 1.0
     */

    private int integral;
    private float scale;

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
}
