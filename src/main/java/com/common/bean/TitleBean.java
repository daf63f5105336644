/*
 * Groups a TextView with three int measures, width, widthBig and left, all public fields filled by
 * the constructor.
 */
package com.common.bean;

import android.widget.TextView;

public class TitleBean {

    public TextView textView;
    public int width, widthBig, left;

    public TitleBean(TextView textView, int width, int widthBig, int left) {
        this.textView = textView;
        this.widthBig = widthBig;
        this.width = width;
        this.left = left;
    }
}
