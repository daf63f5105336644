// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served here): UMWeb.
package com.umeng.socialize.media;

/** A web page to share (Kotlin sets title and description as properties, so both have getters). */
public class UMWeb {

    private String title;
    private String description;

    public UMWeb(String url) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }
}
