/*
 * Loads a native library from the path last given to setLibraryPath, so that setter must run
 * before loadLibrary.
 */
package com.renvozo.mtlab.hmacsha;

public class NativeLibraryLoader {

    private static String libraryPath = "";

    public static void loadLibrary() {
        System.load(libraryPath);
    }

    public static void setLibraryPath(String path) {
        NativeLibraryLoader.libraryPath = path;
    }
}
