package com.renvozo.library.gl.egl;

/**
 * An offscreen (pbuffer) surface, so that a context can be current without a window.
 */
public class DummySurface extends EglSurface {

    public DummySurface(EglHelper eglHelper, int width, int height) {
        super(eglHelper);
        eglSurface = eglHelper.createPbufferSurface(width, height);
    }
}
