// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served here): WheelAdapter.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
