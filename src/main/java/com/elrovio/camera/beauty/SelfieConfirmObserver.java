/*
 * Lifecycle observer that keeps the selfie confirm activity it was created with and receives
 * changed values through onChanged.
 */
package com.elrovio.camera.beauty;

import android.arch.lifecycle.Observer;

public final class SelfieConfirmObserver implements Observer {

    private final SelfieConfirmActivity activity;

    public SelfieConfirmObserver(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        SelfieConfirmActivity activity = this.activity;
    }
}
