/*
 * Holder for one Activity, read through getActivity and replaced through setActivity.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class MutableActivityHolder {

    private Activity activity;

    public MutableActivityHolder(final Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
