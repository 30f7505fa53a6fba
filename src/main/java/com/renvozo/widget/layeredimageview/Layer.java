/*
 * Lists the callbacks a container passes to each of its layers: drawing and sizing, pinch scaling
 * through a ScaleDetector, questions about whether the layer can scroll, and touch events. Touches
 * arrive split into major and minor finger down and up, taps, long press, scroll and fling, and
 * flings are also reported by direction. The image setters match ImageView's, so a layer is told
 * of each new bitmap, drawable and matrix.
 */
package com.renvozo.widget.layeredimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * What a layer of an AbsLayerContainer receives: drawing, sizing, the image and the gestures.
 */
public interface Layer {

    void onDraw(Canvas canvas);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void onScaleBegin(ScaleDetector detector);

    boolean onScale(ScaleDetector detector);

    boolean onScaleEnd(ScaleDetector detector);

    boolean canScrollHorizontally(int direction);

    boolean canScrollVertically(int direction);

    boolean onLongPressUp(MotionEvent event);

    boolean onMinorFingerDown(MotionEvent event);

    boolean onMinorFingerUp(MotionEvent event);

    boolean onMajorFingerDown(MotionEvent event);

    boolean onMajorFingerUp(MotionEvent event);

    void onCancel(PointF focus, MotionEvent event);

    boolean onDown(MotionEvent event);

    boolean onTap(MotionEvent e1, MotionEvent e2);

    void onSingleTap(MotionEvent e1, MotionEvent e2);

    void onShowPress(MotionEvent event);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    /**
     * Lets the container pass on each image it is given, so the layer can follow the picture under
     * it.
     */
    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);

    void setImageMatrix(Matrix matrix);

    void onLongPress(MotionEvent event);

    boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3);
}
