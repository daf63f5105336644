package com.pelvatix.bean;

/**
 * The newest app version from /appVersion. required 1 means the update must be installed.
 */
public class AppUpdateBean {
    private int versionCode;
    private int required;
    private String version;
    private String detail;
    private String downUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public int getRequired() {
        return required;
    }

    public String getVersion() {
        return version;
    }

    public String getDetail() {
        return detail;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
