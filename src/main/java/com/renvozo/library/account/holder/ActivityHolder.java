/*
 * Public mutable holder that wraps a single Activity reference.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(final Activity activity) {
        this.activity = activity;
    }
}
