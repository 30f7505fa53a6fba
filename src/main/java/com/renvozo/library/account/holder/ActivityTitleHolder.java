/*
 * Holder that pairs an Activity with a title. The fields are public and also have getters and
 * setters, so either way of access changes the same value.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class ActivityTitleHolder {
    public Activity activity;
    public String title;

    public ActivityTitleHolder(final Activity activity, final String title) {
        this.activity = activity;
        this.title = title;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
