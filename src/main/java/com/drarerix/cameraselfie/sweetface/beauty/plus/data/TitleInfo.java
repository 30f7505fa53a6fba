/*
 * Carries a title either as a literal string or as a string resource id, plus an int type that
 * starts at TYPE_ONE; setType accepts any int.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import android.support.annotation.StringRes;

public class TitleInfo {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;


    private String title;
    /**
     * Starts at 0, which Android never assigns as a resource id, so 0 means no resource has been
     * set.
     */
    @StringRes
    private int titleRes;

    private int type = TYPE_ONE;

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
