/*
 * Redirects a resolution by starting the stored intent for a result through the given
 * LifecycleFragment, so the result comes back under requestCode.
 */
package com.google.android.gms.common.internal;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Starts the resolution for a result from a LifecycleFragment.
 */
final class LifecycleRedirect extends DialogRedirect {
    private final Intent intent;
    private final LifecycleFragment fragment;
    private final int requestCode;

    LifecycleRedirect(Intent intent, LifecycleFragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    protected final void startResolution() {
        // A null intent makes startResolution do nothing.
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
