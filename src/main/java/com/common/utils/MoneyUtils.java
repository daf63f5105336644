/*
 * Formats monetary amounts for display and does decimal arithmetic on string values with
 * BigDecimal. formatPrice(String) treats its input as an amount in hundredths and passes the
 * divided float to formatPrice(float). The Algorithm methods take or return strings, so amounts
 * keep exact decimal digits.
 */
package com.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额帮助类
 */

public class MoneyUtils {

    public static String formatPrice(String money) {
        // Non-numeric input throws NumberFormatException; for example, "1999" becomes 19.99 after
        // the division.
        float finPrice = Float.valueOf(money);
        finPrice = finPrice / 100;
        return formatPrice(finPrice);
    }

    /**
     * 金额格式化
     *
     * @param price
     */
    public static String formatPrice(float price) {
        // Values between 0 and 1 skip the pattern below, which would print 0.5 as ".50". Instead,
        // a single fraction digit gets a zero appended to give "0.50", while 0.123 is returned
        // unrounded as "0.123".
        if (price > 0 && price < 1) {
            String bs = String.valueOf(price);
            if (bs.contains(".") && bs.substring(bs.indexOf(".") + 1).length() <= 1) {
                return String.format("%s%s", price, 0);
            }
            return String.format("%s", price);
        }
        if (price <= 0) return "0.00";
        // Amounts of 1 and above get exactly two decimals, e.g. 5 gives "5.00".
        DecimalFormat df = new DecimalFormat("###.00");
        return String.format("%s", df.format(price));
    }

    /**
     * 保留两位小数
     *
     * @param price
     * @return
     */
    public static String getTwoDecimal(float price) {
        // String.valueOf of a float always contains a point except for NaN and Infinity, which
        // come back unchanged.
        if (!String.valueOf(price).contains(".")) {
            return price + "";
        }
        String[] p_array = new BigDecimal(String.valueOf(price)).toPlainString().split("\\.");
        // A zero fraction returns only the integer part, so 5.0 gives "5", while 2.5 formats as
        // "2.50".
        if (p_array.length < 2 || new BigDecimal(p_array[1]).signum() == 0) {
            return p_array[0];
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(price);
        }
    }

    /**
     * 加减乘除
     */
    public static class Algorithm {

        /**
         * 加法
         *
         * @param value1
         * @param value2
         * @return
         */
        public static String add(Object value1, Object value2) {
            // Going through String.valueOf keeps the decimal form, so add(0.1, 0.2) returns "0.3";
            // a null argument becomes "null" and throws.
            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(value1));
            BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(value2));
            return bigDecimal1.add(bigDecimal2).toString();
        }

        /**
         * 减法
         *
         * @param value1
         * @param value2
         * @return
         */
        public static String subtract(String value1, String value2) {
            // Empty or null operands count as zero.
            if (TextUtils.isEmpty(value1)) {
                value1 = "0";
            }
            if (TextUtils.isEmpty(value2)) {
                value2 = "0";
            }
            BigDecimal bigDecimal1 = new BigDecimal(value1);
            BigDecimal bigDecimal2 = new BigDecimal(value2);
            return bigDecimal1.subtract(bigDecimal2).toString();
        }

        /**
         * 乘法
         *
         * @param value1
         * @param value2
         * @return
         */
        public static String multiply(String value1, String value2) {
            // Scale 0 rounds half up to a whole number: "2.5" times "3" gives "8".
            return multiply(value1, value2, 0);
        }

        /**
         * 乘法
         *
         * @param value1
         * @param value2
         * @return
         */
        public static String multiply(String value1, String value2, int pointNumber) {
            BigDecimal bigDecimal1 = new BigDecimal(value1);
            BigDecimal bigDecimal2 = new BigDecimal(value2);
            // Example with pointNumber 2: "1.234" times "2" is 2.468, returned as "2.47".
            return bigDecimal1.multiply(bigDecimal2).setScale(pointNumber, BigDecimal.ROUND_HALF_UP).toString();
        }

        /**
         * 除法
         *
         * @param value1
         * @param value2
         * @return
         */
        public static String divide(String value1, String value2) {
            BigDecimal bigDecimal1 = new BigDecimal(value1);
            BigDecimal bigDecimal2 = new BigDecimal(value2);
            // The result keeps value1's scale, so "10" / "3" gives "3" but "10.00" / "3" gives
            // "3.33"; a zero divisor throws ArithmeticException.
            return bigDecimal1.divide(bigDecimal2, BigDecimal.ROUND_HALF_UP).toString();
        }

    }

}
