package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's web page share content (com.umeng.socialize.media.UMWeb), built by the
 * app's bst.utils.ShareUtil from the detail screens' link, title, description and cover picture.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
