package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.VideoControllerInterface;

/**
 * Controls the video of an ad.
 */
public final class VideoController {
    private final Object lock = new Object();
    private VideoControllerInterface delegate;

    /** The controller of the ad's video that the calls go to. */
    public final void setDelegate(VideoControllerInterface delegate) {
        synchronized (lock) {
            this.delegate = delegate;
        }
    }
}
