package com.renvozo.library.gl.egl;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * What another EGL core needs to share a context with this one: its display, its config and its
 * context.
 */
public class EglConfig {

    final EGLDisplay display;
    final EGLConfig config;
    final EGLContext context;

    EglConfig(EGLDisplay display, EGLConfig config, EGLContext context) {
        this.display = display;
        this.config = config;
        this.context = context;
    }

    public EGLContext getContext() {
        return context;
    }
}
