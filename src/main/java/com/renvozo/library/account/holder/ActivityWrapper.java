/*
 * Public mutable holder that wraps one Activity reference.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class ActivityWrapper {
    public Activity activity;

    public ActivityWrapper(final Activity activity) {
        this.activity = activity;
    }
}
