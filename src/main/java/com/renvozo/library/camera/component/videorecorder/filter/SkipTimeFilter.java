package com.renvozo.library.camera.component.videorecorder.filter;

import com.renvozo.library.camera.component.videorecorder.VideoRecorderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the given spans (start and end times in milliseconds since the recording started) out of
 * the recording: frames inside a span are not recorded, and later frames move earlier by the
 * skipped time.
 */
public class SkipTimeFilter implements FrameFilter {

    private final List<VideoRecorderBase.SkipTimeValue> skipTimes;

    public SkipTimeFilter(ArrayList<VideoRecorderBase.SkipTimeValue> skipTimes) {
        this.skipTimes = skipTimes != null ? skipTimes : new ArrayList<VideoRecorderBase.SkipTimeValue>();
    }

    @Override
    public boolean shouldRecord(long timeNs) {
        float timeMs = timeNs / 1000000f;
        for (VideoRecorderBase.SkipTimeValue span : skipTimes) {
            if (timeMs >= span.getStartTime() && timeMs < span.getEndTime()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public long mapTimestamp(long timeNs) {
        float timeMs = timeNs / 1000000f;
        float skippedMs = 0f;
        for (VideoRecorderBase.SkipTimeValue span : skipTimes) {
            if (span.getEndTime() <= timeMs) {
                skippedMs += span.getEndTime() - span.getStartTime();
            }
        }
        return timeNs - (long) (skippedMs * 1000000f);
    }
}
