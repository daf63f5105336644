/*
 * Integer codes from 100 to 109, one per constant, with no two constants sharing a value.
 */
package com.pelvatix.interfaces;

public interface ActForResultCofig {

    int ACT_SEARCH_ADDR = 100;
    int ACT_SEARCH_LABLE = 101;
    int ACT_EDIT_NICKNAME = 102;
    int ACT_EDIT_SIGN = 103;
    int ACT_MAP_ADDR = 104;
    int ACT_ADDR_MANAGER = 105;
    int ACT_BANK_CARD_MANAGER = 106;
    int ACT_SHOP_CAR_NUMBER = 107;
    int ACT_SEL_LIVE_TYPE = 108;
    int ACT_ADD_LABLE = 109;
}
