package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.drarerix.came.beautymain.widget.EditCropView;

/**
 * Crop view that also turns the image in quarter turns, mirrors it and tilts it by a free angle.
 * A tilted image is zoomed so that it still covers the whole image frame.
 */
public class EditRotateCropView extends EditCropView {

    /** Quarter turns and mirroring, about the image centre. */
    private final Matrix orient = new Matrix();
    private float freeAngle;
    private float animDegrees;
    private ValueAnimator animator;

    public EditRotateCropView(Context context) {
        super(context);
    }

    public EditRotateCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditRotateCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the image a quarter to the right, or to the left. */
    public void rotate(boolean right) {
        if (bitmap == null || isBusy()) {
            return;
        }
        final float delta = right ? 90f : -90f;
        animator = ValueAnimator.ofFloat(0f, delta).setDuration(200);
        animator.addUpdateListener(animation -> {
            animDegrees = (float) animation.getAnimatedValue();
            updateDrawMatrix();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animDegrees = 0f;
                orient.postRotate(delta);
                animator = null;
                reset();
                invalidate();
            }
        });
        animator.start();
    }

    /** Mirrors the image left to right, or top to bottom, as it is shown. */
    public void flip(boolean horizontal) {
        if (bitmap == null || isBusy()) {
            return;
        }
        orient.postScale(horizontal ? -1f : 1f, horizontal ? 1f : -1f);
        updateDrawMatrix();
        invalidate();
    }

    public boolean isBusy() {
        return animator != null && animator.isRunning();
    }

    public boolean needBusyTip() {
        return isBusy();
    }

    public boolean isRotateChanged() {
        return !orient.isIdentity() || freeAngle != 0f;
    }

    /** Tilts the image by the angle in degrees, from -45 to 45. */
    public void setRotateAngle(float angle) {
        freeAngle = Math.max(-45f, Math.min(45f, angle));
        if (bitmap != null && !frameRect.isEmpty()) {
            updateDrawMatrix();
            invalidate();
        }
    }

    public float getFreeAngle() {
        return freeAngle;
    }

    /** The crop frame as fractions of the turned image. */
    public RectF getCropRotateRatio() {
        return getCropSelectedRectFRatio();
    }

    /**
     * The 3x3 matrix, in pixels of the original image, that turns, mirrors, tilts and zooms it into
     * an image of the turned size.
     */
    public float[] getExifValues() {
        float[] values = new float[9];
        if (bitmap == null) {
            new Matrix().getValues(values);
            return values;
        }
        float w = bitmap.getWidth() * displayRatio;
        float h = bitmap.getHeight() * displayRatio;
        RectF bounds = orientedBounds(w, h);
        float zoom = coverZoom(bounds);
        Matrix m = new Matrix();
        m.setTranslate(-w / 2f, -h / 2f);
        m.postConcat(orient);
        m.postRotate(freeAngle);
        m.postScale(zoom, zoom);
        m.postTranslate(bounds.width() / 2f, bounds.height() / 2f);
        m.getValues(values);
        return values;
    }

    @Override
    protected float getImageAspect() {
        if (bitmap == null) {
            return 1f;
        }
        RectF bounds = orientedBounds(bitmap.getWidth(), bitmap.getHeight());
        return bounds.width() / bounds.height();
    }

    @Override
    protected void updateDrawMatrix() {
        RectF bounds = orientedBounds(bitmap.getWidth(), bitmap.getHeight());
        float scale = frameRect.width() / bounds.width() * coverZoom(bounds);
        drawMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        drawMatrix.postConcat(orient);
        drawMatrix.postRotate(freeAngle + animDegrees);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(frameRect.centerX(), frameRect.centerY());
    }

    private RectF orientedBounds(float w, float h) {
        RectF bounds = new RectF(-w / 2f, -h / 2f, w / 2f, h / 2f);
        orient.mapRect(bounds);
        return bounds;
    }

    /** How much a tilted image must grow so that it still covers its untilted frame. */
    private float coverZoom(RectF bounds) {
        double a = Math.toRadians(Math.abs(freeAngle));
        float w = bounds.width();
        float h = bounds.height();
        float cos = (float) Math.cos(a);
        float sin = (float) Math.sin(a);
        return Math.max((w * cos + h * sin) / w, (w * sin + h * cos) / h);
    }
}
