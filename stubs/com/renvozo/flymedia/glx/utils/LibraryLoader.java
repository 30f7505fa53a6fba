// Stand-in for the video engine's library loader: there is no native library to load.
package com.renvozo.flymedia.glx.utils;

public class LibraryLoader {

    public static boolean load() {
        return false;
    }
}
