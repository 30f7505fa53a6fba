package com.drarerix.came.puzzle.patchedworld.imageware.image_process.types;

import java.io.File;

/**
 * Which files of the photo cache are kept when the cache is cleared: the hidden ones (such as
 * .nomedia), which are not cached photos.
 */
public class CacheIndex {

    public static boolean isKept(String path) {
        return new File(path).getName().startsWith(".");
    }
}
