// Stand-in for the native GL view library's deformation effect: it draws nothing.
package com.renvozo.core.openglEffect;

import android.opengl.GLSurfaceView;

import com.renvozo.core.openglView.MTEffectBase;
import com.renvozo.core.openglView.MTRenderer;

public class MTDeformationEffect extends MTEffectBase {

    public MTDeformationEffect(GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    @Override
    public void setRenderer(MTRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
            mRenderer.setEffect(this);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }
}
