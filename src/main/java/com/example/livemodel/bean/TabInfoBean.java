package com.example.livemodel.bean;

import android.widget.TextView;

/**
 * A tab title with its measured width and left edge, for placing the indicator line.
 */
public class TabInfoBean {
    private int width;
    private int left;
    private TextView textView;

    public TabInfoBean(int width, int left, TextView textView) {
        this.width = width;
        this.left = left;
        this.textView = textView;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public TextView getTextView() {
        return textView;
    }
}
