package com.renvozo.library.gl.egl;

import android.opengl.EGL14;

/**
 * An EGL surface made on an {@link EglHelper}'s display.
 */
public abstract class EglSurface {

    protected final EglHelper eglHelper;
    protected android.opengl.EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurface(EglHelper eglHelper) {
        this.eglHelper = eglHelper;
    }

    /**
     * Makes the helper's context current on this surface; false when EGL refused.
     */
    public boolean makeCurrent() {
        return eglHelper.makeCurrent(eglSurface);
    }

    public boolean isValid() {
        return eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE;
    }

    public int getWidth() {
        return eglHelper.querySurface(eglSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return eglHelper.querySurface(eglSurface, EGL14.EGL_HEIGHT);
    }

    public void release() {
        if (isValid()) {
            eglHelper.releaseSurface(eglSurface);
        }
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
