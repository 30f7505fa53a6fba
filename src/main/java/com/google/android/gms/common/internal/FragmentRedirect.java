/*
 * Starts a resolution intent for a result from a support Fragment, so the result comes back to
 * that fragment.
 */
package com.google.android.gms.common.internal;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Starts the resolution for a result from a support Fragment.
 */
final class FragmentRedirect extends DialogRedirect {
    private final Intent intent;
    private final Fragment fragment;
    private final int requestCode;

    FragmentRedirect(Intent intent, Fragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    protected final void startResolution() {
        // With a null intent, nothing is started.
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
