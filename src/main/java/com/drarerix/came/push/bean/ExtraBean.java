/*
 * Serializable holder for the extra fields of a pushed item: mode, thumbnail, theme, item and url,
 * all kept as strings and read or written only through plain getters and setters with no checks.
 * No field carries a SerializedName, so if Gson maps this class the JSON keys must match the field
 * names exactly.
 */
package com.drarerix.came.push.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable{
    /**
     * mode : 1
     * theme : 卖萌神器
     * item : 5度
     */

    private String mode;
    private String thumbnail;
    private String theme;
    private String item;
    private String url;

    public String getItem() {
        return item;
    }

    public String getMode() {
        return mode;
    }

    public String getTheme() {
        return theme;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
