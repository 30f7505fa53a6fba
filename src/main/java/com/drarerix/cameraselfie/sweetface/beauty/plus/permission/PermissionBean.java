/*
 * Holds the data for one permission row: an icon resource id, a title and a content text. All
 * three can be changed after construction. PermissionAdapter reads them through the getters. It is
 * Serializable so it can be stored in Intent extras or a Bundle.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import java.io.Serializable;

public class PermissionBean implements Serializable {
    private int mIconResId;
    private String mTitle;
    private String mContent;

    public PermissionBean(int iconResId, String title, String content){
        mIconResId = iconResId;
        mTitle = title;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
