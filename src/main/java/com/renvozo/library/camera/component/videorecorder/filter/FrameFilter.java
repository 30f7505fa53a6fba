package com.renvozo.library.camera.component.videorecorder.filter;

/**
 * Decides which camera frames go into a recording and at what time: both take the frame's time
 * since the recording started, in nanoseconds.
 */
public interface FrameFilter {

    boolean shouldRecord(long timeNs);

    /**
     * The time the frame is stamped with in the recording, in nanoseconds.
     */
    long mapTimestamp(long timeNs);
}
