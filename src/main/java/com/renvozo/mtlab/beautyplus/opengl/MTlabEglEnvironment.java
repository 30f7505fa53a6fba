/*
 * Wraps one native EGL handle, which the constructor creates and keeps for the object's lifetime.
 * initialize builds the native surface at a size or rebuilds it at a new one. release tears the
 * surface down but keeps the handle, and finalize releases and then frees the handle. The
 * initialized flag and the stored size decide whether a call does any native work.
 */
package com.renvozo.mtlab.beautyplus.opengl;

/**
 * OpenGL 环境
 */
public class MTlabEglEnvironment {
    public static final int DEFAULT_WIDTH = 32;
    public static final int DEFAULT_HEIGHT = 32;

    private int width = 0;
    private int height = 0;

    private boolean initialized;
    private final long nativeHandle;

    public MTlabEglEnvironment() {
        nativeHandle = nativeCreate();
    }

    private static native long nativeCreate();

    private static native boolean nativeInit(long handle, int width, int height);

    private static native boolean nativeDestroyEGL(long handle);

    private static native void nativeFinalize(long handle);

    public boolean initialize(final int width, final int height) {
        // Native work is skipped when the surface is already set up at the same size. For example,
        // initialize(64, 64) twice runs nativeInit once, and a later initialize(32, 32) destroys
        // the surface and rebuilds it.
        if (!initialized || width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            if (initialized) {
                nativeDestroyEGL(nativeHandle);
            }
            initialized = nativeInit(nativeHandle, width, height);
        }

        return initialized;
    }

    public boolean initializeDefault() {
        return initialize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
            try {
                release();
                nativeFinalize(nativeHandle);
            } catch (Throwable ignored) {
            }
        } catch (Throwable throwable) {
            // Only a failure from super.finalize reaches here; errors from release and
            // nativeFinalize are swallowed in the inner block.
            throw MTlabEglEnvironment.sneakyThrow(throwable);
        }
    }

    public void release() {
        nativeDestroyEGL(nativeHandle);
        initialized = false;
    }

    // UncheckedThrow
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
