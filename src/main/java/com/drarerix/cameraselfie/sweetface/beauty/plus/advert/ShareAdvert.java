/*
 * Adds share-page advert content to BaseAdvert: a page code, title, description, icon URL and
 * button text, plus local state for whether the advert has been shown and where its icon is
 * stored. The PAGE_TYPE constants are page codes held as strings.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

public class ShareAdvert extends BaseAdvert {

    public static final String PAGE_TYPE_CAMERA = "1";
    public static final String PAGE_TYPE_EDIT = "2";
    public static final String PAGE_TYPE_VIDEO = "3";
    public static final String PAGE_TYPE_SCRAWL = "4";
    private String ad_page;
    private String title;
    private String description;
    private String icon;
    private String button_text;

    /**
     * Starts false and changes only through setHasShowed.
     */
    private boolean hasShowed = false;
    /**
     * Local path kept alongside the icon URL; the two are set independently.
     */
    private String iconPath;

    public String getAdPage() {
        return ad_page;
    }

    public String getButtonText() {
        return button_text;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setAdPage(String ad_page) {
        this.ad_page = ad_page;
    }

    public void setButtonText(String param) {
        this.button_text = param;
    }

    public void setDescription(String param) {
        this.description = param;
    }


    public void setHasShowed(boolean param) {
        this.hasShowed = param;
    }

    public void setIcon(String param) {
        this.icon = param;
    }

    public void setIconPath(String param) {
        this.iconPath = param;
    }

    public void setTitle(String param) {
        this.title = param;
    }
}
