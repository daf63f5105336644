/*
 * Declares one method for applying an orientation, with a flag for animating the change.
 */
package com.example.livemodel.interfaces;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
