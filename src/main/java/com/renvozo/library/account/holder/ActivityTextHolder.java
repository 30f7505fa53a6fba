/*
 * Public mutable holder that pairs an Activity with one text value.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class ActivityTextHolder {
    public Activity activity;
    public String text;

    public ActivityTextHolder(final Activity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }
}
