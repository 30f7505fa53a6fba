/*
 * Starts a resolution intent for a result from an Activity, using the request code given when it
 * was built.
 */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the resolution for a result from an Activity.
 */
final class ActivityRedirect extends DialogRedirect {
    private final Intent intent;
    private final Activity activity;
    private final int requestCode;

    ActivityRedirect(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    protected final void startResolution() {
        // With a null intent, nothing is started.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
