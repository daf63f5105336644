package com.common.bean;

/**
 * A travel-note/video label; sel marks it chosen in the label picker.
 */
public class LableBean {
    private int id;
    private String name;
    private boolean sel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
