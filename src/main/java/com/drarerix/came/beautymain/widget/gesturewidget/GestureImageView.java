/*
 * Shows the drawable through displayMatrix, which is baseMatrix (the picture fitted and centred
 * inside the padding) followed by zoomMatrix (the user's zoom and pan in view pixels). Each touch
 * first updates touchX, touchY and touching and fires the press listeners, then goes to
 * onImageTouch, then to the scale detector, and then, unless a subclass took a single-finger
 * event, to the gesture detector for taps, long presses, pans and flings. zoom and translate clamp
 * the result through keepInside, apply it, and notify the transform and matrix listeners. The zoom
 * can also leave as a GL projection matrix and come back through setProjectMatrix.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view the user zooms (two fingers, 1x to 4x) and moves: the picture is fitted to the
 * view, and the zoom lies on top of the fit. Taps, long presses, presses and horizontal flings go
 * to their listeners; a magnifier window may follow the finger.
 */
public class GestureImageView extends ImageView {

    public interface GestureTouchListener {
        void onGestureTouch(GestureImageView view, MotionEvent event);
    }

    public interface GestureTransformListener {
        void onScale(float scaleFactor, float currentScale);

        void onTranslate(float dx, float dy);
    }

    public interface LongPressListener {
        void onLongPressDown();

        void onLongPressUp();
    }

    public interface FlingListener {
        void onFlingLeft();

        void onFlingRight();
    }

    public interface PressListener {
        void onPress(GestureImageView view);

        void onRelease(GestureImageView view);
    }

    public interface GestureListener {
        void onPressDown(GestureImageView view);

        void onPressUp(GestureImageView view);

        void onMove(GestureImageView view);

        void onTap(GestureImageView view);
    }

    /** The zoom changed: the matrix, the picture's bounds before and after. */
    public interface OnMatrixChangeListener {
        void onMatrixChanged(Matrix matrix, RectF before, RectF after);
    }

    /**
     * The upper bound of zoomMatrix's scale; the lower bound is 1, the fitted picture.
     */
    public static final float MAX_SCALE = 4f;

    /**
     * Only the fit; fitImage recomputes it on every new picture or size.
     */
    protected final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fit in view pixels.
     */
    protected final Matrix zoomMatrix = new Matrix();
    /**
     * Derived from the other two; applyMatrix rebuilds it, so a direct write lasts only until the
     * next apply.
     */
    protected final Matrix displayMatrix = new Matrix();
    /**
     * Filled by resetDisplay and read by restoreDisplay; it is the identity until resetDisplay
     * first runs.
     */
    private final Matrix savedZoom = new Matrix();
    /**
     * The one rect that getCurrentImageBounds returns; each call overwrites it.
     */
    private final RectF bounds = new RectF();
    protected final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private GestureTouchListener singleClickListener;
    private GestureTransformListener transformListener;
    private LongPressListener longPressListener;
    private FlingListener flingListener;
    private PressListener pressListener;
    private GestureListener gestureListener;
    private OnMatrixChangeListener matrixChangeListener;
    private boolean moveSensitive = true;
    private boolean longPressing;
    protected boolean showWindow;
    /**
     * True from a down until an up or cancel; touchX and touchY hold the position of the last
     * event of any kind, for drawing at the finger.
     */
    protected boolean touching;
    protected float touchX;
    protected float touchY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView uses setImageMatrix only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onGestureTouch(GestureImageView.this, e);
                }
                if (gestureListener != null) {
                    gestureListener.onTap(GestureImageView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    // Set only when a listener exists, so the release sends onLongPressUp only
                    // after onLongPressDown.
                    longPressing = true;
                    longPressListener.onLongPressDown();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two fingers always pan; one finger pans only on a zoomed picture, and only with
                // moveSensitive on.
                if (e2.getPointerCount() > 1 || (moveSensitive && getCurrentScaleX() > 1f)) {
                    // The detector's distances are previous minus current, so they are negated to
                    // move the picture with the finger.
                    translate(-distanceX, -distanceY);
                }
                if (gestureListener != null) {
                    gestureListener.onMove(GestureImageView.this);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings count only on an unzoomed picture and when mainly horizontal: negative
                // velocityX goes to onFlingLeft.
                if (flingListener != null && getCurrentScaleX() <= 1f && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        flingListener.onFlingLeft();
                    } else {
                        flingListener.onFlingRight();
                    }
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step passes its own factor and focal point, and zoom clamps the
                // running total.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    // ---- listeners ----

    public void setOnSingleClickListener(GestureTouchListener listener) {
        this.singleClickListener = listener;
    }

    public void setOnScaleChangedListener(GestureTransformListener listener) {
        this.transformListener = listener;
    }

    public void setOnLongClickListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnDirectionFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnPressListener(PressListener listener) {
        this.pressListener = listener;
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    /** Whether one finger moves a zoomed picture; the aiming tools keep one finger for themselves. */
    public void setMoveSensitive(boolean moveSensitive) {
        this.moveSensitive = moveSensitive;
    }

    /** Shows a magnified window of the touched place while the finger is down. */
    public void setShowWindow(boolean showWindow) {
        this.showWindow = showWindow;
    }

    // ---- picture and matrices ----

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Fits the picture into the view, centred. */
    public void fitImage() {
        if (baseMatrix == null) {
            // Called from the ImageView constructor, before this view's fields exist.
            return;
        }
        Drawable d = getDrawable();
        baseMatrix.reset();
        // With no drawable, a zero intrinsic width or an unmeasured view, the base stays the
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            // CENTER scales uniformly to fit and centres the result: a 2000x1000 picture in a
            // 1080x1920 view with no padding gets 0.54, 1080x540, starting 690 px down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // zoomMatrix is kept, so the current zoom lands on top of the new fit.
        applyMatrix();
    }

    protected void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        setImageMatrix(displayMatrix);
        invalidate();
    }

    public Matrix getDisplayMatrix() {
        return displayMatrix;
    }

    /** The picture's place in the view, in view pixels. */
    public RectF getCurrentImageBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            bounds.setEmpty();
        } else {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            displayMatrix.mapRect(bounds);
        }
        return bounds;
    }

    /**
     * Reads only the zoom, so 1 means the fitted picture, whatever the fit's own scale.
     */
    public float getCurrentScaleX() {
        float[] v = new float[9];
        zoomMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    protected void zoom(float factor, float px, float py) {
        float current = getCurrentScaleX();
        // The total is clamped to 1 through MAX_SCALE and the factor recomputed: current 3.5 times
        // 1.5 caps at 4, so the factor used is about 1.143.
        float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
        factor = target / current;
        RectF before = new RectF(getCurrentImageBounds());
        zoomMatrix.postScale(factor, factor, px, py);
        // keepInside builds its own display matrix, so it must run before applyMatrix publishes
        // the clamped zoom.
        keepInside();
        applyMatrix();
        if (transformListener != null) {
            transformListener.onScale(factor, target);
        }
        notifyMatrixChanged(before);
    }

    protected void translate(float dx, float dy) {
        RectF before = new RectF(getCurrentImageBounds());
        zoomMatrix.postTranslate(dx, dy);
        keepInside();
        applyMatrix();
        if (transformListener != null) {
            transformListener.onTranslate(dx, dy);
        }
        notifyMatrixChanged(before);
    }

    /** A zoomed picture keeps covering the view; at 1x it goes back to its fitted place. */
    private void keepInside() {
        float scale = getCurrentScaleX();
        // At or below 1, the whole zoom is dropped, pan included, so two fingers moving an
        // unzoomed picture snap straight back.
        if (scale <= 1f) {
            zoomMatrix.reset();
            return;
        }
        // Rebuilt here so that getCurrentImageBounds sees the new, unclamped zoom.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        RectF r = getCurrentImageBounds();
        float dx = 0;
        float dy = 0;
        // A side smaller than the view is centred; otherwise any gap at an edge is closed. For
        // example, with a width of 1080 and bounds from 50 to 2000, dx is -50.
        if (r.width() <= getWidth()) {
            dx = getWidth() / 2f - r.centerX();
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = getHeight() / 2f - r.centerY();
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    private void notifyMatrixChanged(RectF before) {
        if (matrixChangeListener != null) {
            // The listener gets the live displayMatrix field and a fresh copy of the new bounds.
            matrixChangeListener.onMatrixChanged(displayMatrix, before, new RectF(getCurrentImageBounds()));
        }
    }

    /** The zoom as a column-major 4x4 matrix in GL coordinates (-1 to 1). */
    public float[] getProjectMatrix() {
        // Only the uniform scale and the translation go across; the rest of the 4x4 stays
        // identity.
        float[] v = new float[9];
        zoomMatrix.getValues(v);
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        float s = v[Matrix.MSCALE_X];
        float[] m = new float[16];
        m[0] = s;
        m[5] = s;
        m[10] = 1f;
        m[15] = 1f;
        // A view point x maps to s * x + tx; in GL units around the centre that is s * X + TX.
        m[12] = (2f * v[Matrix.MTRANS_X] + (s - 1f) * w) / w;
        // A zoom about the centre gives 0: s 2 with h 1920 gives ty -960, and -(-1920 + 1920) /
        // 1920 is 0.
        m[13] = -(2f * v[Matrix.MTRANS_Y] + (s - 1f) * h) / h;
        return m;
    }

    /**
     * The inverse of getProjectMatrix. It skips keepInside and notifies no listener.
     */
    public void setProjectMatrix(float[] m) {
        if (m == null || m.length < 16) {
            return;
        }
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        float s = m[0];
        zoomMatrix.setScale(s, s);
        // For example, m[12] 0 with s 2 and w 1080 gives tx -540, a zoom centred on the view.
        zoomMatrix.postTranslate((m[12] * w - (s - 1f) * w) / 2f, (-m[13] * h - (s - 1f) * h) / 2f);
        applyMatrix();
    }

    public void resetScale() {
        RectF before = new RectF(getCurrentImageBounds());
        zoomMatrix.reset();
        applyMatrix();
        notifyMatrixChanged(before);
    }

    public void resetImageMatrix() {
        resetScale();
    }

    /** Back to the fitted picture; restoreDisplay brings this zoom back. */
    public void resetDisplay() {
        // Saves the zoom before dropping it, so restoreDisplay can put it back.
        savedZoom.set(zoomMatrix);
        resetScale();
    }

    public void restoreDisplay() {
        RectF before = new RectF(getCurrentImageBounds());
        zoomMatrix.set(savedZoom);
        applyMatrix();
        notifyMatrixChanged(before);
    }

    public void resetView() {
        resetDisplay();
    }

    public void restoreView() {
        restoreDisplay();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    // ---- touches ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (pressListener != null) {
                    pressListener.onPress(this);
                }
                if (gestureListener != null) {
                    gestureListener.onPressDown(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Ends a long press on release or cancel, before the press listeners run.
                if (longPressing) {
                    longPressing = false;
                    longPressListener.onLongPressUp();
                }
                if (pressListener != null) {
                    pressListener.onRelease(this);
                }
                if (gestureListener != null) {
                    gestureListener.onPressUp(this);
                }
                invalidate();
                break;
            default:
                break;
        }
        // The subclass sees the event first; the scale detector always gets it, so pinching still
        // works during a subclass's stroke.
        boolean handled = onImageTouch(event);
        scaleDetector.onTouchEvent(event);
        // Single-finger events a subclass took never reach the gesture detector, so they can't
        // pan, tap or fling; multi-finger events always do.
        if (!handled || event.getPointerCount() > 1) {
            gestureDetector.onTouchEvent(event);
        }
        if (showWindow) {
            invalidate();
        }
        // Always true, so the view keeps receiving the whole sequence.
        return true;
    }

    /** Subclasses take single-finger touches here; true keeps them from the gestures. */
    protected boolean onImageTouch(MotionEvent event) {
        return false;
    }

    /** Maps a view point into picture pixels. */
    public float[] toImagePoint(float x, float y) {
        // If displayMatrix can't be inverted, inverse stays the identity and the point comes back
        // unchanged.
        Matrix inverse = new Matrix();
        displayMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (showWindow && touching && d != null) {
            // The magnifier: the touched place at twice its size, in the top left corner.
            float size = Math.min(getWidth(), getHeight()) / 3f;
            // When the finger is within 1.2 window sizes of the top left, the window moves to the
            // top right so as not to sit under it. For example, in a 1080x1920 view the size is
            // 360, and a touch at (200, 300) gives left 720.
            float left = touchX < size * 1.2f && touchY < size * 1.2f ? getWidth() - size : 0;
            canvas.save();
            canvas.clipRect(left, 0, left + size, size);
            // Moves the touched point, after doubling, to the window centre: for (200, 300) with
            // left 720 the shift is (500, -420), and 2 * (200, 300) plus that gives (900, 180).
            canvas.translate(left + size / 2f - touchX * 2f, size / 2f - touchY * 2f);
            canvas.scale(2f, 2f);
            // The drawable is then drawn through the same matrix as the main picture, so the
            // window shows what lies under the finger.
            canvas.concat(displayMatrix);
            d.draw(canvas);
            canvas.restore();
            windowPaint.setStyle(Paint.Style.STROKE);
            windowPaint.setColor(0xFFFFFFFF);
            canvas.drawRect(left, 0, left + size, size, windowPaint);
        }
    }
}
