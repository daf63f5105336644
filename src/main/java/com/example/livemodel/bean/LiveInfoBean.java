/*
 * Read-only holder of three strings: the room's cover address, title and category name. Only
 * getters expose them.
 */
package com.example.livemodel.bean;

/**
 * The signed-in anchor's own live room settings.
 */
public class LiveInfoBean {
    private String coverPic;
    private String title;
    private String className;

    public String getCoverPic() {
        return coverPic;
    }

    public String getTitle() {
        return title;
    }

    public String getClassName() {
        return className;
    }
}
