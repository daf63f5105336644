// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served here): IPickerViewData,
// the text a wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
