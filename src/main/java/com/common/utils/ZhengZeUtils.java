package com.common.utils;

public class ZhengZeUtils {

    /**
     * A money amount: digits without a leading zero, at most two decimals.
     */
    public static boolean isPrice(String price) {
        return price != null && price.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    }
}
