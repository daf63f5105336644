package com.pelvatix.bean;

/**
 * One banner: its image and the page a tap opens (url; empty when the banner only shows).
 */
public class BannerBean {
    private String coverPic;
    private String url;

    public String getCoverPic() {
        return coverPic;
    }

    public String getUrl() {
        return url;
    }
}
