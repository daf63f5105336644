/*
 * Generic callback carrying any object and an int code.
 */
package com.common.interfaces;

public interface ItemListener {
    void onListener(Object object, int type);

}
