package com.renvozo.library.gl.egl;

import android.view.Surface;

/**
 * An EGL surface on a window (a Surface, SurfaceHolder or SurfaceTexture of a screen view or an encoder input); release also
 * releases the Surface when asked to.
 */
public class WindowSurface extends EglSurface {

    private Object surface;
    private final boolean releaseSurface;

    public WindowSurface(EglHelper eglHelper, Object surface, boolean releaseSurface) {
        super(eglHelper);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglHelper.createWindowSurface(surface);
    }

    public boolean swapBuffers() {
        return eglHelper.swapBuffers(eglSurface);
    }

    /**
     * Stamps the next frame sent to an encoder with this time, in nanoseconds.
     */
    public void setPresentationTime(long nanos) {
        eglHelper.setPresentationTime(eglSurface, nanos);
    }

    @Override
    public void release() {
        super.release();
        if (surface instanceof Surface && releaseSurface) {
            ((Surface) surface).release();
        }
        surface = null;
    }
}
