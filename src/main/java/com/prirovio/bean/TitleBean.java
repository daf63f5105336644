/*
 * Pairs a TextView with its width and left offset; the two-argument constructor leaves left at
 * zero.
 */
package com.prirovio.bean;

import android.widget.TextView;

public class TitleBean {

    public TextView textView;
    public int width;
    public int left;

    public TitleBean(TextView textView, int width) {
        this.textView = textView;
        this.width = width;
    }

    public TitleBean(TextView textView, int width, int left) {
        this.textView = textView;
        this.width = width;
        this.left = left;
    }
}
