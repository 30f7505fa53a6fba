/*
 * The constructor, reached through Builder, sets up an EGL display and an OpenGL ES 2 context;
 * pbuffer and window surfaces are then made on that same display and config. Public methods take
 * EglSurface wrappers, while the package-private ones take raw EGLSurface handles and wrap the
 * EGL14 calls they need. getConfig exports display, config and context so that a helper built with
 * it shares this context; release tears everything down and leaves the helper unusable.
 */
package com.renvozo.library.gl.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL display and an OpenGL ES 2 context (shared with the context of the config given to the
 * builder, if any), with the surfaces made on it.
 */
public class EglHelper {

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;

    private EglHelper(EglConfig shared) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into slot 0 and the minor into slot 1; on failure
        // the display is reset so that release skips eglTerminate.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = EGL14.EGL_NO_DISPLAY;
            throw new RuntimeException("unable to initialize EGL14");
        }
        // Asks for 8-bit RGBA, ES 2 rendering and EGL_RECORDABLE_ANDROID, the flag that lets
        // surfaces of this config feed a video encoder.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one matching config is requested; a zero count means none matched.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("unable to find an EGL config");
        }
        config = configs[0];
        // A config whose context is null also yields an unshared context.
        EGLContext sharedContext = shared != null && shared.context != null ? shared.context : EGL14.EGL_NO_CONTEXT;
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, sharedContext, contextAttributes, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * The config a new core passes to {@link Builder#setConfig} to share this core's context.
     */
    public EglConfig getConfig() {
        return new EglConfig(display, config, context);
    }

    /**
     * Always makes an offscreen pbuffer of the given size, never a window surface.
     */
    public EglSurface createSurface(int width, int height) {
        return new DummySurface(this, width, height);
    }

    public void makeCurrent(EglSurface surface) {
        surface.makeCurrent();
    }

    public void destroySurface(EglSurface surface) {
        surface.release();
    }

    EGLSurface createPbufferSurface(int width, int height) {
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
        if (surface == null) {
            throw new RuntimeException("unable to create pbuffer surface");
        }
        return surface;
    }

    /**
     * The EGL14 call takes an Object and accepts a Surface, SurfaceTexture or SurfaceHolder; other
     * types throw an IllegalArgumentException.
     */
    EGLSurface createWindowSurface(Object surface) {
        int[] attributes = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, attributes, 0);
        if (eglSurface == null) {
            throw new RuntimeException("unable to create window surface");
        }
        return eglSurface;
    }

    boolean makeCurrent(EGLSurface surface) {
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    boolean swapBuffers(EGLSurface surface) {
        return EGL14.eglSwapBuffers(display, surface);
    }

    /**
     * Sets the timestamp, in nanoseconds, that the next swap hands to the surface's consumer, such
     * as an encoder.
     */
    void setPresentationTime(EGLSurface surface, long nanos) {
        EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
    }

    int querySurface(EGLSurface surface, int what) {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, surface, what, value, 0);
        return value[0];
    }

    void releaseSurface(EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    public boolean isCurrent() {
        // Compares with the context current on the calling thread, so it is true only on the
        // thread that made this context current.
        return context != null && context.equals(EGL14.eglGetCurrentContext());
    }

    /**
     * Destroys the context and lets go of the display; the helper is unusable afterwards.
     */
    public void release() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound before it is destroyed, then the thread's EGL state is
            // released and the display terminated; a second release skips this block.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

    public static class Builder {

        private EglConfig config;

        /**
         * Shares the new context with the context the config came from; null makes an unshared one.
         */
        public Builder setConfig(EglConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Each build initializes EGL again and creates a new context.
         */
        public EglHelper build() {
            return new EglHelper(config);
        }
    }
}
