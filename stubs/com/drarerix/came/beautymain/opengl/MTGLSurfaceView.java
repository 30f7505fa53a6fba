// Stand-in for the editor's OpenGL surface view: a plain view that draws the picture its renderer was given, a frame on each render request once laid out.
package com.drarerix.came.beautymain.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MTGLSurfaceView extends View {

    public interface SurfaceReadyListener {
        void onSurfaceReady();
    }

    private MTGLRenderer renderer = new MTGLRenderer();
    private MTGLBaseListener baseListener;
    private MTGLBaseListener.GlSurfaceListener glListener;
    private SurfaceReadyListener readyListener;
    private float[] projectionMatrix;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();

    public MTGLSurfaceView(Context context) {
        super(context);
    }

    public MTGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The version is ignored here because this view makes no EGL context, while GLSurfaceView's
     * method of this name picks the OpenGL ES version of the context it creates.
     */
    public void setEGLContextClientVersion(int version) {
    }

    public MTGLRenderer getMTGLRenderer() {
        return renderer;
    }

    public void setMTGLRenderer(MTGLRenderer renderer) {
        this.renderer = renderer;
        requestRender();
    }

    public MTGLBaseListener getMTGLBaseListener() {
        return baseListener;
    }

    public void setGLViewListener(MTGLBaseListener listener) {
        this.baseListener = listener;
        setOnTouchListener(listener);
    }

    public void setGlListener(MTGLBaseListener.GlSurfaceListener listener) {
        this.glListener = listener;
    }

    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        this.readyListener = listener;
        requestRender();
    }

    public void setProjectionMatrix(float[] matrix, SurfaceReadyListener listener) {
        this.projectionMatrix = matrix;
        setSurfaceReadyListener(listener);
    }

    public void setMatrixAndListener(float[] matrix, SurfaceReadyListener listener) {
        setProjectionMatrix(matrix, listener);
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    /**
     * GLSurfaceView's requestRender wakes its render thread, but here the view is invalidated and
     * renderFrame is queued on the UI thread, and that frame does nothing until the view has a
     * size.
     */
    public void requestRender() {
        postInvalidate();
        // A GL view renders each requested frame itself, once it has a size.
        post(this::renderFrame);
    }

    private void renderFrame() {
        if (getWidth() > 0 && getHeight() > 0) {
            renderer.requestFrame();
            draw(new Canvas());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            requestRender();
        }
    }

    public void release() {
        renderer.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = renderer.getBitmap();
        if (bitmap != null && !bitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(dx, dy);
            if (baseListener != null) {
                drawMatrix.postConcat(baseListener.getViewMatrix());
            }
            canvas.drawBitmap(bitmap, drawMatrix, paint);
            float[] corners = {0, 0, bitmap.getWidth(), bitmap.getHeight()};
            drawMatrix.mapPoints(corners);
            renderer.setDisplayRect(corners[0], corners[1], corners[2], corners[3]);
        }
        if (readyListener != null) {
            SurfaceReadyListener listener = readyListener;
            readyListener = null;
            listener.onSurfaceReady();
        }
        if (glListener != null) {
            glListener.onRenderDone();
        }
    }
}
