/*
 * Wraps a caller-supplied EGL context so it can be made current together with a tiny off-screen
 * surface. The constructor must run on a thread with a current EGL display, because it takes that
 * display and creates a 1x1 pbuffer from the given config. makeCurrent binds that pbuffer and
 * context, and destroySurface frees the pbuffer.
 */
package com.renvozo.mtmvcore.application;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLContextDelegate {

    private EGLContext context;
    private EGLDisplay display;
    private EGLSurface surface;
    private EGLConfig config;
    private EGL10 egl;
    private EGLContext currentContext;

    public EGLContextDelegate(EGL10 _egl, EGLContext context, EGLConfig config) {
        egl = _egl;
        this.config = config;
        this.context = context;

        currentContext = egl.eglGetCurrentContext();
        display = egl.eglGetCurrentDisplay();
        // 1x1 pbuffer surface used only to make the shared context current
        surface = egl.eglCreatePbufferSurface(display, this.config, new int[]{
                EGL10.EGL_WIDTH, 1,
                EGL10.EGL_HEIGHT, 1,
                EGL10.EGL_NONE,
        });
    }

    public void makeCurrent() {
        // The same pbuffer is used for both draw and read, so no window surface is needed to make
        // the context current.
        egl.eglMakeCurrent(display, surface, surface, context);
    }

    public void destroySurface() {
        egl.eglDestroySurface(display, surface);
    }

    public void noOp() {
    }
}
