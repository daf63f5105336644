/*
 * One image entry with mutable img, description and content, so each part can be filled or changed
 * on its own; the one-argument constructor sets only img, leaving description and content null
 * until set.
 */
package com.pririlia.models;

/**
 * One image of a travel note with its title (description) and text (content).
 */
public class YouJiItemBean {
    private String img;
    private String description;
    private String content;

    public YouJiItemBean() {
    }

    public YouJiItemBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
