/*
 * Tab entry with a name, an int icon and a count that the constructor leaves at zero.
 */
package com.prirovio.bean;

public class TabBean {

    public int number;//消息数量


    public int icon;
    public String name;

    public TabBean(String name,int icon){
        this.icon=icon;
        this.name=name;
    }

}
