// Stand-in for the AR session library's TrackingState.
package com.teldalio.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
