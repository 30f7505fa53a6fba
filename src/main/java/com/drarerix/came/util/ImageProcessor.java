package com.drarerix.came.util;

import android.graphics.Point;

public class ImageProcessor {

    /** Statistics of one AI beauty pass, shown by the debug panel. */
    public static class ProcessResult {
        public String gid;
        public Point originalSize;
        public Point compressedSize;
        public long compressInfoTime;
        public long compressTime;
        public long serverTime;
        public long downloadTime;
        public long postProcessTime;
        /** From the start of the pass to the service's config answer, and to its result. */
        public long responseTime;
        public long totalTime;

        public ProcessResult() {
        }
    }
}
