/*
 * Wraps a single AppStartupManager reference and exposes no behaviour of its own.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

public final class ActivityAdvertHolder {
    private final AppStartupManager manager;

    public ActivityAdvertHolder(AppStartupManager manager) {
        this.manager = manager;
    }
}
