/*
 * Data holder whose name is set by its only constructor, with public id and creation-time fields.
 */
package com.hjq.shopmodel.bean;

public class JingDianBean {

    public String createTime;
    public int id;

    public String name;

    public JingDianBean(String name) {

        this.name = name;

    }
}
