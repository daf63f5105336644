/*
 * Holds a list of bill entries, each with a description, order number, time and money amount.
 */
package com.prirovio.bean;

import java.util.List;

public class BillDetailsBean {
    public List<ListBean> list;

    public static class ListBean {
        public String description;
        public String orderNo;
        public String time;
        public float money;
    }
}
