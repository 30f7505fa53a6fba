/*
 * Loads the native libraries at most once: the first call sets loaded before trying, so later
 * calls return at once even if loading failed or was disabled. After ffmpeg, the C++ runtime falls
 * back to c++_shared only when gnustl_shared cannot be loaded, then mediarecord loads; a link
 * failure is printed, not rethrown.
 */
package ffmpeg.loader;

public class NativeLoader {

    private static boolean loaded;
    private static boolean disabled;

    public static synchronized void loadLibraries() {
        if (loaded) {
            return;
        }

        loaded = true;
        if (disabled) {
            System.out.println("Native loading is disabled.");
            return;
        }

        try {
            System.loadLibrary("ffmpeg");
            // c++_shared is loaded only when gnustl_shared is missing
            boolean gnustlFallback = false;
            try {
                System.loadLibrary("gnustl_shared");
            } catch (UnsatisfiedLinkError ignored) {
                gnustlFallback = true;
            }
            if (gnustlFallback) {
                System.loadLibrary("c++_shared");
            }
            System.loadLibrary("mediarecord");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
