// Stand-in for the native library's EGL helper: no offscreen GL context is made here.
package com.renvozo.core.util;

public class MTEglHelper {

    public boolean createGLContext(int width, int height) {
        return false;
    }

    public void releaseGLContext() {
    }
}
