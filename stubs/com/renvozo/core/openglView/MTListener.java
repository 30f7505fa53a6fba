// Stand-in for the native GL view library's touch listener: it keeps the view's transform matrix.
package com.renvozo.core.openglView;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class MTListener {

    private float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private MTRenderer renderer;

    public MTListener(GLSurfaceView view) {
    }

    public void setMTuneRender(MTRenderer renderer) {
        this.renderer = renderer;
    }

    public float[] getHandleChangeMatrix() {
        return matrix.clone();
    }

    public void setHandleChangeMatrix(float[] matrix) {
        this.matrix = matrix.clone();
    }

    public void initMid(MotionEvent event) {
    }

    public void translateZoom(MotionEvent event) {
    }

    public void touchUpAnim() {
    }
}
