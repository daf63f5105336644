/*
 * Feeds a list of time beans to a scroll wheel, showing each bean's name.
 */
package com.common.adapter;

import com.common.bean.SelectTimeBean;
import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

//滚动时间选择
public class MyArrayWheelAdapter implements WheelAdapter {

    private List<SelectTimeBean> items;

    public MyArrayWheelAdapter(List<SelectTimeBean> data) {
        this.items = data;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            // A name gets a leading zero when the bean's date is below 10: date 7 with name "7"
            // shows "07". Out-of-range indexes give an empty string.
            if (items.get(index).getDate() < 10) {
                return "0" + items.get(index).getName();
            }
            return items.get(index).getName();
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
