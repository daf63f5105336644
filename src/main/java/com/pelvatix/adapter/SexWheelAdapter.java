/*
 * Serves a caller's string list to a wheel picker, holding that same list, so later changes to it
 * show on the wheel.
 */
package com.pelvatix.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Shows a list of plain strings on a wheel.
 */
public class SexWheelAdapter implements WheelAdapter<String> {

    private List<String> items;

    public SexWheelAdapter(List<String> data) {
        this.items = data;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // Out-of-range indexes show as an empty string instead of throwing.
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(String o) {
        return items.indexOf(o);
    }
}
