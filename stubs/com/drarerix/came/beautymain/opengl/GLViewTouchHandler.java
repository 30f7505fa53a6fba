// Stand-in part of the editor's OpenGL view: the brush tools' touch layer (strokes, zoom).
package com.drarerix.came.beautymain.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of the brush tools: one finger draws a stroke (begin, move, tap, finish), a
 * second finger cancels the stroke and zooms and moves the picture instead.
 */
public class GLViewTouchHandler extends MTGLBaseListener {

    public interface GestureListener {
        void onScale(float scale);

        void onPan(float x, float y);

        /** The finger went down. */
        void onStrokeBegin(TouchPoint point);

        /** The finger moved: the effect follows it. */
        void onStrokeMove(TouchPoint point);

        /** The finger moved: the point joins the drawn stroke. */
        void onStrokeEnd(TouchPoint point);

        /** The finger went up without moving. */
        void onStrokeTap(TouchPoint point);

        /** The finger went up. */
        void onStrokeFinish(TouchPoint point);

        /** A second finger came: the stroke is dropped. */
        void onGestureReset();

        /** The zoom ended. */
        void onRedraw();
    }

    private GestureListener gestureListener;
    private boolean stroking;
    private boolean moved;
    private boolean zooming;

    public GLViewTouchHandler(Context context, MTGLSurfaceView surfaceView) {
        super(context, surfaceView);
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setGlSurfaceListener(GlSurfaceListener listener) {
        setListener(listener);
    }

    public void setHotAreaView(View view, boolean touchable) {
        setHotArea(view, touchable);
    }

    /** View pixels per picture pixel, as the picture is shown. */
    public float getImageRatio() {
        Bitmap bitmap = surfaceView.getMTGLRenderer().getBitmap();
        float width = surfaceView.getMTGLRenderer().getDisplayRect().width();
        return bitmap == null || width <= 0 ? 1f : width / bitmap.getWidth();
    }

    @Override
    protected void onZoomChanged(float scale, float x, float y) {
        if (gestureListener != null) {
            gestureListener.onScale(scale);
            gestureListener.onPan(x, y);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureListener == null) {
            return super.onTouch(v, event);
        }
        TouchPoint point = new TouchPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroking = true;
                moved = false;
                zooming = false;
                gestureListener.onStrokeBegin(point);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (stroking) {
                    stroking = false;
                    gestureListener.onGestureReset();
                }
                zooming = true;
                handleZoom(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    handleZoom(event);
                } else if (stroking) {
                    moved = true;
                    gestureListener.onStrokeMove(point);
                    gestureListener.onStrokeEnd(point);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handleZoom(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroking) {
                    if (!moved) {
                        gestureListener.onStrokeTap(point);
                    }
                    gestureListener.onStrokeFinish(point);
                } else if (zooming) {
                    gestureListener.onRedraw();
                }
                stroking = false;
                zooming = false;
                break;
            default:
                break;
        }
        return true;
    }
}
