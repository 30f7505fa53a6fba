package com.elrovio.camera.param;

/**
 * Whether the DIY AR parts chosen by the user changed since the DIY group was last shown.
 */
public final class DiyArConfig {

    private static final DiyArConfig INSTANCE = new DiyArConfig();

    private boolean changed;

    private DiyArConfig() {
    }

    public static DiyArConfig getInstance() {
        return INSTANCE;
    }

    /** True once after a change; reading clears it. */
    public synchronized boolean hasChanged() {
        boolean result = changed;
        changed = false;
        return result;
    }

    public synchronized void setChanged() {
        changed = true;
    }
}
