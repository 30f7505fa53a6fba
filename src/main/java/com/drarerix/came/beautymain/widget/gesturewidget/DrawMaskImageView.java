/*
 * A zoomable picture that takes single-finger strokes as a brush, each point mapped through
 * toImagePoint so that a stroke is kept twice: in view pixels for the live line and in picture
 * pixels for the mask. On release, confirm paints the picture-space path into the mask helper's
 * bitmap with a width that matches the on-screen brush, and hands a copy to OnDrawMaskListener.
 * The same path joins shownPath, which onDraw keeps painting through the display matrix until
 * resetMask. A second finger ends the stroke and gives the touch back to the inherited zoom and
 * pan.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A zoomable picture on which one finger paints a brush stroke (dark circles): the stroke is drawn
 * into a mask of the picture's size, and on release the mask goes to the listener. The strokes stay
 * shown until resetMask (e.g. once the edit is applied).
 */
public class DrawMaskImageView extends GestureImageView {

    public interface OnDrawMaskListener {
        void onMaskConfirmed(Bitmap maskBitmap);

        void onMaskStart();

        void onMaskEnd();
    }

    /** Draws the brush circle itself; true replaces the default drawing. */
    public interface CustomPaintAppearanceDrawer {
        boolean drawCustomPaint(Canvas canvas, Paint paint, int color, float radius, float strokeWidth, float x, float y);
    }

    private static final int PAINT_COLOR = 0xFFFFFFFF;
    private static final int STROKE_COLOR = 0x80FFFFFF;

    /**
     * Holds the mask bitmap and its canvas; confirm sizes it to the drawable's intrinsic size
     * before painting each stroke.
     */
    private final MaskBitmapHelper maskHelper = new MaskBitmapHelper();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke in progress in view pixels; onDraw paints it only while drawing is true.
     */
    private final Path viewPath = new Path();
    /**
     * The same stroke in picture pixels; this is the path that reaches the mask.
     */
    private final Path imagePath = new Path();
    /**
     * Every finished stroke in picture pixels, so it follows zoom and pan when drawn through the
     * display matrix.
     */
    private final Path shownPath = new Path();
    private OnDrawMaskListener drawMaskListener;
    private CustomPaintAppearanceDrawer appearanceDrawer;
    private boolean drawEnabled = true;
    private boolean showPaint;
    private boolean showChangeAnim;
    /**
     * True from a one-finger down until its up or cancel; a second finger or setDrawEnabled(false)
     * clears it early.
     */
    private boolean drawing;
    private float radius;

    public DrawMaskImageView(Context context) {
        this(context, null);
    }

    public DrawMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        // Round caps and joins make the line look like the brush circle dragged along the path.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnDrawMaskListener(OnDrawMaskListener listener) {
        this.drawMaskListener = listener;
    }

    public void setCustomPaintAppearanceDrawer(CustomPaintAppearanceDrawer drawer) {
        this.appearanceDrawer = drawer;
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
        // Disabling drops the stroke in progress so that later moves can't extend it.
        if (!enabled) {
            drawing = false;
            viewPath.reset();
        }
    }

    public void setShowPaint(boolean show) {
        this.showPaint = show;
        invalidate();
    }

    /** The brush radius in view pixels; showAnim shows it in the middle of the view meanwhile. */
    public void setPaintSize(float radius, boolean showAnim) {
        this.radius = radius;
        this.showChangeAnim = showAnim;
        invalidate();
    }

    public void setShowPaintChangeAnim(boolean show) {
        this.showChangeAnim = show;
        invalidate();
    }

    @Override
    protected boolean onImageTouch(MotionEvent event) {
        Drawable d = getDrawable();
        if (!drawEnabled || d == null) {
            return false;
        }
        // A second finger ends the stroke; returning false lets GestureImageView pass the event to
        // its gesture detector for panning.
        if (event.getPointerCount() > 1) {
            if (drawing && drawMaskListener != null) {
                drawMaskListener.onMaskEnd();
            }
            drawing = false;
            viewPath.reset();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Computed for every event, because both the down and each move add a picture-space point.
        float[] p = toImagePoint(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                viewPath.reset();
                viewPath.moveTo(x, y);
                imagePath.reset();
                imagePath.moveTo(p[0], p[1]);
                // A dot: the path needs a second point to be drawn with round caps.
                imagePath.lineTo(p[0] + 0.1f, p[1]);
                if (drawMaskListener != null) {
                    drawMaskListener.onMaskStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    viewPath.lineTo(x, y);
                    imagePath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // The release point is added before confirm so the mask includes it.
                    imagePath.lineTo(p[0], p[1]);
                    confirm(d);
                    shownPath.addPath(imagePath);
                    viewPath.reset();
                    invalidate();
                    // Returns here to skip the shared tail, since drawing is already false and the
                    // redraw is requested.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (drawing && drawMaskListener != null) {
                    drawMaskListener.onMaskEnd();
                }
                drawing = false;
                viewPath.reset();
                break;
            default:
                break;
        }
        invalidate();
        // Returning drawing tells GestureImageView to keep this stroke's events from its gesture
        // detector; it is false after an up, a cancel or a move with no stroke.
        return drawing;
    }

    /**
     * Reports the end of the stroke first, then paints the mask. When resizeOrClear reports false
     * or no listener is set, nothing is painted or sent, yet the caller still adds the stroke to
     * shownPath.
     */
    private void confirm(Drawable d) {
        if (drawMaskListener != null) {
            drawMaskListener.onMaskEnd();
        }
        if (!maskHelper.resizeOrClear(d.getIntrinsicWidth(), d.getIntrinsicHeight()) || drawMaskListener == null) {
            return;
        }
        float[] v = new float[9];
        getDisplayMatrix().getValues(v);
        // The display scale turns the view radius into picture pixels: radius 30 at a scale of 0.5
        // gives a stroke 120 picture pixels wide, 60 on screen. A non-positive scale falls back to
        // 1.
        float scale = v[0] > 0 ? v[0] : 1f;
        Paint maskPaint = new Paint(strokePaint);
        maskPaint.setColor(PAINT_COLOR);
        maskPaint.setStrokeWidth(2 * radius / scale);
        maskHelper.getCanvas().drawPath(imagePath, maskPaint);
        Bitmap mask = maskHelper.getBitmap();
        // A copy, so that strokes painted into the helper's bitmap later don't reach the bitmap
        // the listener holds.
        drawMaskListener.onMaskConfirmed(mask.copy(Bitmap.Config.ARGB_8888, false));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shownPath.isEmpty()) {
            float[] v = new float[9];
            getDisplayMatrix().getValues(v);
            strokePaint.setColor(STROKE_COLOR);
            // The same division as in confirm keeps shown strokes 2 * radius wide on screen at any
            // zoom.
            strokePaint.setStrokeWidth(2 * radius / (v[0] > 0 ? v[0] : 1f));
            canvas.save();
            canvas.concat(getDisplayMatrix());
            canvas.drawPath(shownPath, strokePaint);
            canvas.restore();
        }
        if (drawing && !viewPath.isEmpty()) {
            strokePaint.setColor(STROKE_COLOR);
            // The live line is already in view pixels, so its width is not divided.
            strokePaint.setStrokeWidth(2 * radius);
            canvas.drawPath(viewPath, strokePaint);
        }
        // showChangeAnim wins and stays on until it is set false again; otherwise the ring follows
        // the finger only during a stroke with showPaint on.
        if (showChangeAnim) {
            drawBrush(canvas, getWidth() / 2f, getHeight() / 2f);
        } else if (showPaint && drawing && touching) {
            drawBrush(canvas, touchX, touchY);
        }
    }

    private void drawBrush(Canvas canvas, float x, float y) {
        // Ring outline width: radius 30 gives 3.75, and any radius under 16 gives the floor of 2.
        float stroke = Math.max(2f, radius / 8f);
        // The custom drawer gets the shared paint and the same values; returning true skips the
        // default ring.
        if (appearanceDrawer != null
                && appearanceDrawer.drawCustomPaint(canvas, paint, PAINT_COLOR, radius, stroke, x, y)) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(PAINT_COLOR);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(x, y, radius, paint);
    }

    public void invalidateMask() {
        invalidate();
    }

    /** Clears the strokes shown over the picture. */
    public void resetMask() {
        shownPath.reset();
        invalidate();
    }
}
