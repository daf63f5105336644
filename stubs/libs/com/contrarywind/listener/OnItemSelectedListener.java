// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served here): OnItemSelectedListener.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
