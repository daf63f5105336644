/*
 * Holds a single surroundings string with a plain getter and setter; it is null until set.
 */
package com.pelvatix.bean;

public class ShangJiaBean {
    private String surroundings;

    public String getSurroundings() {
        return surroundings;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }
}
