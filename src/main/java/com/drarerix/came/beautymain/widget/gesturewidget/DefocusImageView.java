/*
 * Adds a focus mask to GestureImageView, kept in a MaskBitmapHelper at the picture's size. setMask
 * and updateBitmap load a mask into the helper, and setMask also keeps a copy returned by
 * getMask(true). In DRAW or ERASE mode one finger builds viewPath in view pixels for the live
 * stroke, and imagePath plus a point list in picture pixels; on release confirm paints or clears
 * imagePath in the helper with a brush of the view radius over the zoom and reports the stroke.
 * After each change refreshTint rebuilds tintedMask, the mask recoloured in MASK_TINT, which
 * onDraw lays over the picture through the display matrix.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A zoomable picture with a focus mask (soft focus): the mask, of the picture's size, is white where
 * the picture stays sharp. In DRAW mode a finger paints the mask, in ERASE mode it clears it; each
 * stroke, in picture pixels, goes to the listener with the mask and the picture.
 */
public class DefocusImageView extends GestureImageView {

    /**
     * NONE turns stroke input off.
     */
    public enum Mode {
        NONE, DRAW, ERASE
    }

    public interface OnDefocusListener {
        /**
         * draw and erase come from the mode; srcPoints is a fresh list of the stroke's picture
         * points.
         */
        void onDefocusConfirm(ArrayList<PointF> srcPoints, boolean draw, boolean erase, Bitmap mask, Bitmap picture);

        void onDefocusCancel();

        void onDefocusReset();
    }

    /**
     * The alpha byte 0x80 makes the tint about half transparent.
     */
    private static final int MASK_TINT = 0x8000B4FF;

    private final MaskBitmapHelper maskHelper = new MaskBitmapHelper();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The live stroke in view pixels, drawn while the finger is down.
     */
    private final Path viewPath = new Path();
    /**
     * The same stroke in picture pixels, drawn into the mask on release.
     */
    private final Path imagePath = new Path();
    private final ArrayList<PointF> points = new ArrayList<>();
    private OnDefocusListener defocusListener;
    private Mode mode = Mode.NONE;
    private Bitmap picture;
    /**
     * Copy of the last mask given to setMask; cleared by resetFocus.
     */
    private Bitmap autoMask;
    /**
     * Rebuilt by refreshTint after every mask change; null while the helper has no bitmap.
     */
    private Bitmap tintedMask;
    private boolean showMask;
    private boolean showChangeAnim;
    private boolean drawing;
    /**
     * Scales the tint's opacity; 1 except during the fade-in or after setBlurRadius.
     */
    private float maskAlpha = 1f;
    private float radius;
    private ValueAnimator maskAnimator;

    public DefocusImageView(Context context) {
        this(context, null);
    }

    public DefocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default brush radius of 12 dp.
        radius = 12 * context.getResources().getDisplayMetrics().density;
        tintPaint.setStyle(Paint.Style.STROKE);
        tintPaint.setColor(0xFFFFFFFF);
        tintPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDefocusListener(OnDefocusListener listener) {
        this.defocusListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.NONE : mode;
        // Changing the mode drops a live stroke without telling the listener.
        drawing = false;
        viewPath.reset();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept so confirm can size the mask to it and report it; showImage also sets it through
        // here.
        picture = bm;
        super.setImageBitmap(bm);
    }

    /** Shows a picture; showMask lays the focus mask over it. */
    public void showImage(Bitmap bitmap, boolean showMask) {
        setImageBitmap(bitmap);
        setShowMask(showMask);
    }

    public void setShowMask(boolean show) {
        this.showMask = show;
        invalidate();
    }

    /**
     * Takes a mask (e.g. from the segmenter); empty means it holds no focus. animate fades the mask in.
     */
    public void setMask(Bitmap mask, boolean empty, boolean animate) {
        if (mask == null || mask.isRecycled()) {
            return;
        }
        // Bitmap.copy makes a new bitmap, so getMask(true) returns this copy rather than the
        // caller's mask.
        autoMask = mask.copy(Bitmap.Config.ARGB_8888, false);
        // The mask is drawn into the helper only when resizeOrClear returns true and the mask is
        // not empty.
        if (maskHelper.resizeOrClear(mask.getWidth(), mask.getHeight()) && !empty) {
            maskHelper.getCanvas().drawBitmap(mask, 0, 0, null);
        }
        refreshTint();
        // Stopping first sets maskAlpha back to 1; without animate the mask shows at full strength
        // at once, with it the new animator fades from 0 over 600 ms.
        stopAnimation();
        if (animate && !empty) {
            maskAnimator = ValueAnimator.ofFloat(0f, 1f);
            maskAnimator.setDuration(600);
            maskAnimator.addUpdateListener(a -> {
                maskAlpha = (float) a.getAnimatedValue();
                invalidate();
            });
            maskAnimator.start();
        }
        invalidate();
    }

    /** The mask as the segmenter gave it (autoMode), or with the hand strokes; null before any. */
    public Bitmap getMask(boolean autoMode) {
        // With no segmenter mask stored, autoMode falls back to the helper's bitmap.
        if (autoMode && autoMask != null) {
            return autoMask;
        }
        return maskHelper.getBitmap();
    }

    public void stopAnimation() {
        if (maskAnimator != null) {
            maskAnimator.cancel();
            maskAnimator = null;
        }
        // A cancelled fade would leave maskAlpha part way, so it is set back to 1.
        maskAlpha = 1f;
        invalidate();
    }

    /** Clears the focus: no part of the picture is marked sharp. */
    public void resetFocus() {
        stopAnimation();
        autoMask = null;
        maskHelper.clear();
        refreshTint();
        if (defocusListener != null) {
            defocusListener.onDefocusReset();
        }
    }

    /** The brush radius in view pixels; showAnim shows it in the middle of the view meanwhile. */
    public void setFocusRadius(float radius, boolean showAnim) {
        this.radius = radius;
        this.showChangeAnim = showAnim;
        invalidate();
    }

    public void setShowFocusChangeAnim(boolean show) {
        this.showChangeAnim = show;
        invalidate();
    }

    @Override
    protected boolean onImageTouch(MotionEvent event) {
        if (mode == Mode.NONE || picture == null) {
            return false;
        }
        // A second finger ends the stroke and, if one was running, sends onDefocusCancel.
        if (event.getPointerCount() > 1) {
            cancelStroke();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Every event is mapped to picture pixels, used by down, move and up.
        float[] p = toImagePoint(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                points.clear();
                viewPath.reset();
                viewPath.moveTo(x, y);
                imagePath.reset();
                imagePath.moveTo(p[0], p[1]);
                // The 0.1 px segment gives the path a length, so a tap without moves still leaves
                // a round dot on confirm.
                imagePath.lineTo(p[0] + 0.1f, p[1]);
                points.add(new PointF(p[0], p[1]));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    viewPath.lineTo(x, y);
                    imagePath.lineTo(p[0], p[1]);
                    points.add(new PointF(p[0], p[1]));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    imagePath.lineTo(p[0], p[1]);
                    points.add(new PointF(p[0], p[1]));
                    // confirm runs before viewPath is reset; it reads only imagePath and points.
                    confirm();
                    viewPath.reset();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelStroke();
                break;
            default:
                break;
        }
        invalidate();
        // True while a stroke runs, false after a cancel or outside a stroke.
        return drawing;
    }

    private void cancelStroke() {
        if (drawing) {
            drawing = false;
            viewPath.reset();
            if (defocusListener != null) {
                defocusListener.onDefocusCancel();
            }
        }
    }

    private void confirm() {
        // The helper is sized to the picture before drawing, so strokes in picture pixels fit it.
        maskHelper.resize(picture.getWidth(), picture.getHeight());
        float[] v = new float[9];
        getDisplayMatrix().getValues(v);
        // Brush radius in picture pixels: 36 view px at a scale of 2 is 18, so the DRAW brush is
        // 36 px wide.
        float imageRadius = radius / (v[0] > 0 ? v[0] : 1f);
        if (mode == Mode.ERASE) {
            maskHelper.clearPath(imagePath, imageRadius);
        } else {
            Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeJoin(Paint.Join.ROUND);
            brush.setColor(0xFFFFFFFF);
            brush.setStrokeWidth(2 * imageRadius);
            maskHelper.getCanvas().drawPath(imagePath, brush);
        }
        refreshTint();
        if (defocusListener != null) {
            defocusListener.onDefocusConfirm(new ArrayList<>(points), mode == Mode.DRAW, mode == Mode.ERASE,
                    maskHelper.getBitmap(), picture);
        }
    }

    /** The mask in the tint colour, for showing over the picture. */
    private void refreshTint() {
        Bitmap mask = maskHelper.getBitmap();
        if (mask == null) {
            tintedMask = null;
            return;
        }
        // A mutable copy is tinted; SRC_IN keeps the mask's alpha and replaces its colour with
        // MASK_TINT, so white parts become the half-transparent tint and clear parts stay clear.
        tintedMask = mask.copy(Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        p.setColor(MASK_TINT);
        new Canvas(tintedMask).drawPaint(p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMask && tintedMask != null) {
            paint.setAlpha((int) (255 * maskAlpha));
            // Drawn with the display matrix so the tint lines up with the picture at any zoom.
            canvas.drawBitmap(tintedMask, getDisplayMatrix(), paint);
        }
        if (drawing && !viewPath.isEmpty()) {
            Paint stroke = new Paint(tintPaint);
            // The live stroke is 2 * radius wide in view pixels, the same width the mask brush has
            // after zoom.
            stroke.setColor(mode == Mode.ERASE ? 0x80FFFFFF : MASK_TINT);
            stroke.setStrokeCap(Paint.Cap.ROUND);
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setStrokeWidth(2 * radius);
            canvas.drawPath(viewPath, stroke);
        }
        // The size preview wins over the touch circle.
        if (showChangeAnim) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, tintPaint);
        } else if (drawing && touching) {
            canvas.drawCircle(touchX, touchY, radius, tintPaint);
        }
    }

    /** How strongly the mask hint shows, from 0 (not at all) to 1 (fully). */
    public void setBlurRadius(float radius) {
        // Clamped into 0..1 and stored as maskAlpha with no redraw; a running fade overwrites it
        // on its next update.
        maskAlpha = Math.max(0f, Math.min(1f, radius));
    }

    /** Takes back a hand mask (e.g. after undo) without touching the segmenter's. */
    public void updateBitmap(Bitmap mask) {
        if (mask == null || mask.isRecycled()) {
            return;
        }
        // autoMask is left as it is, so getMask(true) still returns the segmenter's mask.
        if (maskHelper.resizeOrClear(mask.getWidth(), mask.getHeight())) {
            maskHelper.getCanvas().drawBitmap(mask, 0, 0, null);
        }
        refreshTint();
        invalidate();
    }
}
