/*
 * Forwards each scroll change to one optional listener, after the ScrollView's own handling;
 * setting a listener replaces the previous one, and null stops the reports.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener.
 */
public class InterceptScrollView extends ScrollView {
    private ScrollChangedListener listener;

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangedListener {
        /**
         * x and y are the new scroll offsets in pixels, oldx and oldy the previous ones.
         */
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
