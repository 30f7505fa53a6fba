// Stand-in for the native GL view library's effect base class.
package com.renvozo.core.openglView;

import android.opengl.GLSurfaceView;

public abstract class MTEffectBase {

    protected MTRenderer mRenderer;
    protected GLSurfaceView mSurfaceView;

    public abstract void setRenderer(MTRenderer renderer);

    public abstract void init();

    public abstract void release();
}
