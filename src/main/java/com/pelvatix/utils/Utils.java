/*
 * Splits a formatted price across two TextViews and checks whether an EditText holds more text
 * than fits, so that it can scroll vertically.
 */
package com.pelvatix.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.MoneyUtils;

public class Utils {

    /**
     * 显示价格
     *
     * @param float_txt
     * @param int_txt
     * @param price
     */
    public static void setPrice(TextView float_txt, TextView int_txt, float price) {
        String price_str = MoneyUtils.getTwoDecimal(price);
        // Splits the two-decimal text at the dot; the first view gets the whole-number part and
        // the second gets a dot followed by the next part, e.g. "12" and ".50".
        String[] p = price_str.contains("\\.") ? price_str.split("\\.") : (price_str = price_str + ".00").split("\\.");
        float_txt.setText(p[0]);
        int_txt.setText("." + p[1]);
    }

    /**
     * 是否可以竖向滚动
     *
     * @param editText
     * @return 可以返回true
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Content exactly as tall as the visible area leaves nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // With content 500 and visible 300 the difference is 200: scrollY 0 returns true because 0
        // < 199, and any scrollY above 0 also returns true. Shorter content gives a negative
        // difference, so scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
