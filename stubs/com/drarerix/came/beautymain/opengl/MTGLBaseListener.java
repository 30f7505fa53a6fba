// Stand-in part of the editor's OpenGL view: its touch layer (zoom, move, compare, hot-area overlay).
package com.drarerix.came.beautymain.opengl;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;

/**
 * Touch handling of the editor's picture view: two fingers zoom and move the picture (kept as
 * the view matrix, and as a 4x4 GL transform), the compare button shows the original, and a
 * face hot-area overlay may receive the touches too.
 */
public class MTGLBaseListener implements View.OnTouchListener {

    /** Hears the picture view: the original shown while comparing, the effect again, a frame drawn. */
    public interface GlSurfaceListener {
        void onShowOriginal();

        void onShowRedraw();

        void onRenderDone();
    }

    public static final float MAX_SCALE = 4f;

    protected final Context context;
    protected final MTGLSurfaceView surfaceView;
    protected GlSurfaceListener listener;
    protected View hotAreaView;
    protected boolean hotAreaTouchable;
    protected float[] projectionMatrix;
    protected final Matrix viewMatrix = new Matrix();
    protected float scale = 1f;
    protected float translateX;
    protected float translateY;
    private float lastDistance;
    private float lastCenterX;
    private float lastCenterY;

    public MTGLBaseListener(Context context, MTGLSurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void setListener(GlSurfaceListener listener) {
        this.listener = listener;
    }

    public void setHotArea(View hotAreaView, boolean touchable) {
        this.hotAreaView = hotAreaView;
        this.hotAreaTouchable = touchable;
        handOnTransform();
    }

    /** The face hot-area overlay lies over the picture: it is handed the picture's zoom and move. */
    private void handOnTransform() {
        if (hotAreaView instanceof FaceHotAreaView) {
            ((FaceHotAreaView) hotAreaView).setProjectMatrix(getTransform());
        }
    }

    public void setProjectionMatrix(float[] matrix) {
        this.projectionMatrix = matrix;
        surfaceView.requestRender();
    }

    public void showOriginal() {
        if (listener != null) {
            listener.onShowOriginal();
        }
    }

    public void showRedraw() {
        if (listener != null) {
            listener.onShowRedraw();
        }
    }

    /** The zoom and move of the picture in view pixels. */
    public Matrix getViewMatrix() {
        viewMatrix.reset();
        viewMatrix.postScale(scale, scale, surfaceView.getWidth() / 2f, surfaceView.getHeight() / 2f);
        viewMatrix.postTranslate(translateX, translateY);
        return viewMatrix;
    }

    /** The same zoom and move as a column-major 4x4 matrix in GL coordinates (-1 to 1). */
    public float[] getTransform() {
        float w = Math.max(1, surfaceView.getWidth());
        float h = Math.max(1, surfaceView.getHeight());
        float[] m = new float[16];
        m[0] = scale;
        m[5] = scale;
        m[10] = 1f;
        m[15] = 1f;
        m[12] = 2f * translateX / w;
        m[13] = -2f * translateY / h;
        return m;
    }

    public float[] getTransformMatrix() {
        return getTransform();
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hotAreaView != null && hotAreaTouchable && event.getPointerCount() == 1) {
            hotAreaView.dispatchTouchEvent(event);
        }
        handleZoom(event);
        return true;
    }

    /** Two fingers: the distance between them zooms, their centre moves the picture. */
    protected boolean handleZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            lastDistance = 0;
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.hypot(dx, dy);
        float cx = (event.getX(0) + event.getX(1)) / 2f;
        float cy = (event.getY(0) + event.getY(1)) / 2f;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && lastDistance > 0) {
            scale = Math.max(1f, Math.min(MAX_SCALE, scale * distance / lastDistance));
            translateX += cx - lastCenterX;
            translateY += cy - lastCenterY;
            surfaceView.requestRender();
            onZoomChanged(scale, translateX, translateY);
            handOnTransform();
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            lastDistance = 0;
        } else {
            lastDistance = distance;
            lastCenterX = cx;
            lastCenterY = cy;
        }
        return true;
    }

    protected void onZoomChanged(float scale, float x, float y) {
    }
}
