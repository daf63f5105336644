/*
 * Inflates view_main_tab into itself, finds one TextView for each id in TAB_IDS, and marks the
 * first one selected. A click selects that tab, clears the others and passes the tab's position in
 * TAB_IDS to the listener. A click on the tab that is already selected does nothing.
 */
package com.syravel.xiongmaoyoutu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravel.xiongmaoyoutu.R;

/**
 * The five-tab bar of MainActivity (0 shop, 1 DingZhi, 2 YouJi, 3 ZhiBo, 4 My), with the unread dot on the last tab.
 */
public class MainTab extends LinearLayout {
    public interface TabListener {
        void onTab(int index);
    }

    private static final int[] TAB_IDS = {R.id.tab_shop, R.id.tab_dingzhi, R.id.tab_youji, R.id.tab_zhibo, R.id.tab_my};
    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private TabListener tabListener;

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this, true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(v -> select(index));
        }
        // Set directly rather than through select, so the listener isn't told about the starting
        // tab.
        tabs[0].setSelected(true);
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the
     * view_point dot.
     */
    public void pointIsVisible(int visibility) {
        findViewById(R.id.view_point).setVisibility(visibility);
    }

    private void select(int index) {
        if (tabs[index].isSelected()) return;
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
        // The listener is optional. Without it the tabs still change their selected look.
        if (tabListener != null) tabListener.onTab(index);
    }
}
