/*
 * RelativeLayout that receives face rectangles from face detection, stores them for drawing and
 * forwards them to an optional listener. setWillNotDraw(false) makes this ViewGroup run its own
 * drawing. postInvalidate is used so redraws can be requested from threads other than the main
 * one.
 */
package com.elrovio.camera;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvozo.library.camera.component.fdmanager.FaceDetectionComponent;

import java.util.List;

public class SimpleFaceView extends RelativeLayout implements FaceDetectionComponent.FaceRectsCallback {

    public SimpleFaceView(Context context) {
        this(context, null);
    }

    public SimpleFaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Starts as true, and the setter below requests a redraw only when the value actually changes.
     */
    private boolean showFaceRect = true;
    private FaceRectListener callback;
    /**
     * Holds the list reference exactly as received, and may be null because the callback accepts a
     * null list.
     */
    protected List<RectF> faceRects;

    /**
     * The redraw is requested before the listener is told, and the listener gets the same list,
     * which may be null.
     */
    @Override public void onFaceRectsReady(@Nullable List<RectF> rectFs) {
        faceRects = rectFs;
        postInvalidate();
        if (callback != null) {
            callback.onFaceRectsChanged(rectFs);
        }
    }

    public void setCallback(FaceRectListener callback) {
        this.callback = callback;
    }

    public void setShouldShowFaceRect(boolean show) {
        if (showFaceRect != show) {
            showFaceRect = show;
            postInvalidate();
        }
    }

    public interface FaceRectListener {
        void onFaceRectsChanged(List<RectF> faceRects);
    }

}
