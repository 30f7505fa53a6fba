/*
 * Shows a bitmap under a fixed clip box and lets the user drag and pinch the bitmap. Only the
 * bitmap moves; the box stays fixed. The box is laid out from the view size, padding and ratio,
 * and each re-layout refits the bitmap to just cover it. Every pan or scale is applied to one
 * shared matrix and then corrected by keepCovered, so the box never shows empty space. Drawing
 * paints the bitmap, then a dark mask with the rounded box cut out, then the border.
 */
package com.renvozo.library.account.photocrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a clip box (of the given width/height ratio, padding, corner radius and
 * border width) that the user moves and zooms the picture under; the picture always covers the
 * box. The crop is the clip box in view coordinates together with the picture's matrix.
 */
public class AccountSdkPhotoCropView extends View {

    /**
     * Maps bitmap pixels to view coordinates. fitBitmap resets it, and gestures post-concatenate
     * onto it, so it only ever holds a uniform scale plus a translation.
     */
    private final Matrix bitmapMatrix = new Matrix();
    /**
     * Stays empty until the view has room after padding; while it is empty, fitting, covering and
     * the mask are all skipped.
     */
    private final RectF clipBox = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int clipBoxPadding;
    private float clipBoxRadius;
    private float clipBoxRatio = 1f;
    private float lastX;
    private float lastY;

    public AccountSdkPhotoCropView(Context context) {
        this(context, null);
    }

    public AccountSdkPhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus so the point under the fingers stays put;
                // keepCovered then undoes any shrink below cover size.
                bitmapMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setClipBoxPadding(int padding) {
        clipBoxPadding = padding;
        // Re-layout refits the bitmap, which discards the user's current pan and zoom.
        layoutClipBox();
    }

    public void setClipBoxRadius(float radius) {
        clipBoxRadius = radius;
        invalidate();
    }

    /** Width divided by height of the clip box. */
    public void setClipBoxRatio(float ratio) {
        // Zero, negative or NaN ratios become 1, which keeps the division in layoutClipBox finite
        // and positive.
        clipBoxRatio = ratio > 0 ? ratio : 1f;
        layoutClipBox();
    }

    public void setClipBoxWidth(int width) {
        // This sets the border's stroke width, not the box's width.
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resets any earlier pan and zoom; with a null bitmap the matrix is left as it was.
        fitBitmap();
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(clipBox);
    }

    public Matrix getBitmapMatrix() {
        return new Matrix(bitmapMatrix);
    }

    public float getBitmapScale() {
        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        // The X scale stands for the whole zoom because only uniform scales are ever applied.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutClipBox();
    }

    private void layoutClipBox() {
        // Example: a 1080x1920 view with padding 40 and ratio 1.5 gives a 1000x1840 area; the box
        // is 1000 wide and 666.7 high, which fits, so it is centred at left 40, top 626.7.
        int width = getWidth() - 2 * clipBoxPadding;
        int height = getHeight() - 2 * clipBoxPadding;
        // A view too small for the padding keeps the previous box.
        if (width <= 0 || height <= 0) {
            return;
        }
        float boxWidth = width;
        float boxHeight = boxWidth / clipBoxRatio;
        // Too tall for the area, so height is limited and width follows from the ratio.
        if (boxHeight > height) {
            boxHeight = height;
            boxWidth = boxHeight * clipBoxRatio;
        }
        float left = (getWidth() - boxWidth) / 2f;
        float top = (getHeight() - boxHeight) / 2f;
        clipBox.set(left, top, left + boxWidth, top + boxHeight);
        fitBitmap();
        invalidate();
    }

    /** Scales the picture to just cover the clip box, centred on it. */
    private void fitBitmap() {
        if (bitmap == null || clipBox.isEmpty()) {
            return;
        }
        // Taking the larger factor makes the bitmap fill both sides. Example: a 1000x667 box and a
        // 2000x1000 bitmap give factors 0.5 and 0.667, so 0.667 is used and the bitmap is shown at
        // 1333x667.
        float scale = Math.max(clipBox.width() / bitmap.getWidth(), clipBox.height() / bitmap.getHeight());
        bitmapMatrix.setScale(scale, scale);
        bitmapMatrix.postTranslate(clipBox.centerX() - bitmap.getWidth() * scale / 2f,
                clipBox.centerY() - bitmap.getHeight() * scale / 2f);
    }

    /** Grows and moves the picture back so that it covers the clip box again. */
    private void keepCovered() {
        if (bitmap == null || clipBox.isEmpty()) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapMatrix.mapRect(shown);
        if (shown.width() < clipBox.width() || shown.height() < clipBox.height()) {
            // Grows about the box centre by the factor that restores the short side; the bounds
            // are mapped again because the scale moved them.
            float grow = Math.max(clipBox.width() / shown.width(), clipBox.height() / shown.height());
            bitmapMatrix.postScale(grow, grow, clipBox.centerX(), clipBox.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmapMatrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // After growing, the bitmap is at least as wide and as tall as the box, so at most one
        // edge per axis can fall inside it; shifting by that gap closes it.
        if (shown.left > clipBox.left) {
            dx = clipBox.left - shown.left;
        } else if (shown.right < clipBox.right) {
            dx = clipBox.right - shown.right;
        }
        if (shown.top > clipBox.top) {
            dy = clipBox.top - shown.top;
        } else if (shown.bottom < clipBox.bottom) {
            dy = clipBox.bottom - shown.bottom;
        }
        bitmapMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch can begin on any event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with a single pointer and no pinch under way.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    bitmapMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                    invalidate();
                }
                // The last point updates even when not panning, so the first drag after a pinch
                // does not jump.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When the first pointer lifts, tracking continues from the second pointer;
                // otherwise it continues from the first.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws an exception, so a recycled bitmap is skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        }
        if (clipBox.isEmpty()) {
            return;
        }
        maskPath.reset();
        // With even-odd fill, the rounded box punches a hole in the full-view rectangle, so only
        // the area outside the box is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRoundRect(clipBox, clipBoxRadius, clipBoxRadius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRoundRect(clipBox, clipBoxRadius, clipBoxRadius, borderPaint);
    }
}
