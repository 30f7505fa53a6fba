package com.drarerix.came.util;

import android.graphics.Bitmap;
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

    /** A processing preset, named by its effect id (1001 is the look of a shared AR picture). */
    public static final class Config {
        public final int id;

        Config(int id) {
            this.id = id;
        }
    }

    public static Config getConfig(int id) {
        return new Config(id);
    }

    /**
     * Runs the preset on the bitmap. Stand-in for the native effect engine, which this build does
     * not hold: the bitmap is returned as it is.
     */
    public static Bitmap process(Bitmap bitmap, Config config) {
        return bitmap;
    }
}
