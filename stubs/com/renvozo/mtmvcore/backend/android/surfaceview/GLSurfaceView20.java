// Stand-in for the video engine's GLES 2.0 surface helpers: an OpenGL ES 2.0 context factory and a config chooser for the given channel, depth and stencil sizes.
package com.renvozo.mtmvcore.backend.android.surfaceview;

import android.opengl.GLSurfaceView;

import com.renvozo.mtmvcore.backend.android.EglContextFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class GLSurfaceView20 {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        final EglContextFactory factory;

        public ContextFactory(EglContextFactory factory) {
            this.factory = factory;
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        final int[] attribs;

        public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
            attribs = new int[]{EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                    EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] <= 0) {
                throw new IllegalArgumentException("no EGL config matches");
            }
            return configs[0];
        }
    }
}
