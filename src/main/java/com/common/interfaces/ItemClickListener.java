/*
 * Callback for a tapped item, with its data, position and view.
 */
package com.common.interfaces;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T bean, int position, View view);
}
