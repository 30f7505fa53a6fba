package media.library.loader;

import ffmpeg.loader.NativeLoader;

/**
 * Loads the native libraries of the software recorder, once per process.
 */
public class RecorderLibraryLoader {
    public static void loadLibraries() {
        NativeLoader.loadLibraries();
    }
}
