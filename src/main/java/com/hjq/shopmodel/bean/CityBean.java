/*
 * Data holder for a city list response: a total count plus records, each with a name, a picture
 * string and a numeric id.
 */
package com.hjq.shopmodel.bean;

import java.util.List;

public class CityBean {
    /**
     * records : [{"name":"ceshid12","picture":"test","id":5},{"name":"测试城市","picture":"test3","id":2}]
     * total : 2
     */

    public int total;
    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * name : ceshid12
         * picture : test
         * id : 5
         */

        public String name;
        public String picture;
        public int id;
    }
}
