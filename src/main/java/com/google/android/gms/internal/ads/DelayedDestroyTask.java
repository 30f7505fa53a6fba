package com.google.android.gms.internal.ads;

/**
 * Destroys the wrapped web view once the delay after its release has passed.
 */
final class DelayedDestroyTask implements Runnable {
    private final AdWebViewWrapper wrapper;

    DelayedDestroyTask(AdWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.delegate.destroy();
    }
}
