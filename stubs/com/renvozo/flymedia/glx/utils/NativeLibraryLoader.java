// Stand-in for the video engine's native library loader: there is no native library to load.
package com.renvozo.flymedia.glx.utils;

public class NativeLibraryLoader {

    public static boolean load() {
        return false;
    }
}
