package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Reports to the ad listener of an UnavailableAdManager that no ad can be loaded.
 */
final class NotifyAdFailedToLoadTask implements Runnable {
    private final UnavailableAdManager manager;

    NotifyAdFailedToLoadTask(UnavailableAdManager manager) {
        this.manager = manager;
    }

    /** Tells the ad listener, if any, that the ad failed to load as an invalid request (error code 1). */
    @Override
    public final void run() {
        if (manager.adListener != null) {
            try {
                manager.adListener.onAdFailedToLoad(1);
            } catch (RemoteException e) {
                Logger.logWarning("Could not notify onAdFailedToLoad event: " + e);
            }
        }
    }
}
