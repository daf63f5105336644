package com.pelvatix.bean;

/**
 * One banner of the live and short-video pages; only its image is shown.
 */
public class HomeBannerBean {
    private String coverPic;

    public String getCoverPic() {
        return coverPic;
    }
}
