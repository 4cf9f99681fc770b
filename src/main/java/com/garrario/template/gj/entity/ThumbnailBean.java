package com.garrario.template.gj.entity;

/**
 * A thumbnail of the comment's pictures: type 1 is the "add" entry, else a picture, local
 * (imageType 0, localUrl) or on the web (imageType 1, httpUrl).
 */
public class ThumbnailBean {
    /**
     * Both ints default to 0, so a new bean is a local picture, not the add entry.
     */
    private int type;
    private int imageType;
    private String localUrl;
    private String httpUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getHttpUrl() {
        // httpUrl has no setter, unlike localUrl.
        return httpUrl;
    }
}
