package com.common.utils;

import android.text.TextUtils;

public class StrUtils {

    /**
     * Counts from ten thousand on as 万 with one decimal, e.g. 12345 -> 1.2万.
     */
    public static String setChangeNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(java.util.Locale.US, "%.1f万", number / 10000f);
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 138****5678.
     */
    public static String setPhoneHide(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
