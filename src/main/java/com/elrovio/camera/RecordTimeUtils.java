package com.elrovio.camera;

import java.util.List;

/**
 * Works out how long a recording is from its recorded parts.
 */
public final class RecordTimeUtils {

    /** Camera mode of the AR video; it is recorded in parts that add up. */
    private static final int MODE_AR_VIDEO = 1;

    private RecordTimeUtils() {
    }

    /**
     * Total length in milliseconds. In the AR video mode every part counts; in the other modes only
     * the part being recorded (the last one).
     */
    public static long getRecordTime(List<Long> parts, int cameraMode) {
        if (parts == null || parts.isEmpty()) {
            return 0L;
        }
        if (cameraMode != MODE_AR_VIDEO) {
            return parts.get(parts.size() - 1);
        }
        long total = 0L;
        for (Long part : parts) {
            total += part;
        }
        return total;
    }
}
