/*
 * Loads the ffmpeg, ffmpegfilter and mmtools native libraries once, then tries both C++ runtimes
 * in turn; link failures are logged and not rethrown.
 */
package media.loader;

import com.renvozo.media.tools.utils.debug.Logger;

public class MediaToolsLoader {

    private static boolean loaded;
    private static boolean disabled;

    public static synchronized void loadLibraries() {
        if (loaded) {
            return;
        }

        // loaded is set before any loading, so a failed or disabled first call is never retried.
        loaded = true;
        if (disabled) {
            System.out.println("Native loading is disabled.");
            return;
        }

        // A failure stops the rest of this group, e.g. a missing ffmpegfilter skips mmtools, but
        // the C++ runtime attempts below still run.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("ffmpegfilter");
            System.loadLibrary("mmtools");
        } catch (UnsatisfiedLinkError e) {
            Logger.error("System.loadLibrary failed");
            e.printStackTrace();
        }

        try {
            System.loadLibrary("c++_shared");
        } catch (UnsatisfiedLinkError ignored) {
            Logger.error("System.loadLibrary c++_shared failed");
        }

        try {
            System.loadLibrary("gnustl_shared");
        } catch (UnsatisfiedLinkError ignored) {
            Logger.error("System.loadLibrary gnustl_shared failed");
        }


    }
}
