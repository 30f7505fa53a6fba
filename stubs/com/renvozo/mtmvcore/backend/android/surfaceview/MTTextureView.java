// Stand-in for the video engine's GL texture view: a TextureView that keeps the EGL context factory and config chooser it is given; the engine's GL thread that would render into it is not here.
package com.renvozo.mtmvcore.backend.android.surfaceview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

public class MTTextureView extends TextureView {

    private GLSurfaceView.EGLContextFactory contextFactory;
    private GLSurfaceView.EGLConfigChooser configChooser;

    public MTTextureView(Context context) {
        super(context);
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        this.contextFactory = factory;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        this.configChooser = chooser;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable ignored) {
        }
    }
}
