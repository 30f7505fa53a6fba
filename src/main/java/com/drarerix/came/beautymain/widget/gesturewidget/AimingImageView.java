/*
 * Adds a one-finger aim to GestureImageView: onImageTouch starts an aim on ACTION_DOWN, drops it
 * when a second finger comes or the gesture is cancelled, and confirms it at the release point on
 * ACTION_UP. confirm turns the point with toImagePoint and the radius with the display scale into
 * picture pixels, and when the point lies in the picture it draws a white filled circle into a new
 * mask of the drawable's size for the listener. onDraw shows the circle at the touch while aiming,
 * or centred in the view while showChangeAnim is set, through an optional
 * AimPointAppearanceDrawer.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A zoomable picture on which one finger aims a circle (acne, eyes): the circle follows the finger,
 * and on release its place and size, in picture pixels, go to the listener together with a mask of
 * the picture's size holding the circle.
 */
public class AimingImageView extends GestureImageView {

    /**
     * On release onAimPointReleased comes first, then onAimConfirmed only when the point lies in
     * the picture; onAimPointReset comes when an aim in progress is dropped.
     */
    public interface AimingListener {
        void onAimConfirmed(Bitmap mask, PointF aimPoint, float aimRadius);

        default void onAimPointReleased() {
        }

        default void onAimPointReset() {
        }
    }

    /** Draws the aim circle itself; true replaces the default drawing. */
    public interface AimPointAppearanceDrawer {
        /**
         * Gets the shared aimPaint, the colour, the radius in view pixels, the stroke width and
         * the centre; false falls back to the plain stroked circle.
         */
        boolean drawAimPoint(Canvas canvas, Paint paint, int color, float radius, float strokeWidth, float x, float y);
    }

    private static final int AIM_COLOR = 0xFFFFFFFF;

    private final Paint aimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AimingListener aimingListener;
    private AimPointAppearanceDrawer appearanceDrawer;
    private boolean aimingEnabled;
    private boolean showAimPoint;
    private boolean showChangeAnim;
    private boolean aiming;
    private float radius;

    public AimingImageView(Context context) {
        this(context, null);
    }

    public AimingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius of 15 dp.
        radius = 15 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnAimingListener(AimingListener listener) {
        this.aimingListener = listener;
    }

    public void setCustomAimPointAppearanceDrawer(AimPointAppearanceDrawer drawer) {
        this.appearanceDrawer = drawer;
    }

    public void setAimingEnabled(boolean enabled) {
        this.aimingEnabled = enabled;
        // Turning aiming off also drops an aim in progress.
        if (!enabled) {
            resetAiming();
        }
    }

    public void setShowAimPoint(boolean show) {
        this.showAimPoint = show;
        invalidate();
    }

    /** The circle's radius in view pixels; showAnim shows it in the middle of the view meanwhile. */
    public void setRadius(float radius, boolean showAnim) {
        this.radius = radius;
        this.showChangeAnim = showAnim;
        invalidate();
    }

    public void setShowAimPointChangeAnim(boolean show) {
        this.showChangeAnim = show;
        invalidate();
    }

    /** Drops an aim in progress. */
    public void resetAiming() {
        // The listener is told only if an aim was active; the redraw always runs so a shown circle
        // goes away.
        if (aiming) {
            aiming = false;
            if (aimingListener != null) {
                aimingListener.onAimPointReset();
            }
        }
        invalidate();
    }

    @Override
    protected boolean onImageTouch(MotionEvent event) {
        // Without aiming or a picture, nothing changes and false is returned.
        if (!aimingEnabled || getDrawable() == null) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            // A second finger zooms: the aim is dropped.
            resetAiming();
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                aiming = true;
                break;
            case MotionEvent.ACTION_UP:
                if (aiming) {
                    aiming = false;
                    if (aimingListener != null) {
                        aimingListener.onAimPointReleased();
                    }
                    confirm(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetAiming();
                break;
            default:
                break;
        }
        invalidate();
        // Taken while aiming and on the release that ends an aim.
        return aiming || event.getActionMasked() == MotionEvent.ACTION_UP;
    }

    private void confirm(float x, float y) {
        Drawable d = getDrawable();
        float[] p = toImagePoint(x, y);
        // The view radius over the zoom gives picture pixels: 45 view px at a scale of 3 is 15
        // picture px.
        float imageRadius = radius / getDisplayScale();
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // A release off the picture, or no listener, makes no mask; onAimPointReleased has already
        // been sent.
        if (p[0] < 0 || p[1] < 0 || p[0] > w || p[1] > h || aimingListener == null) {
            return;
        }
        // A new bitmap of the picture's intrinsic size is made on each confirm and passed to the
        // listener.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        new Canvas(mask).drawCircle(p[0], p[1], imageRadius, paint);
        aimingListener.onAimConfirmed(mask, new PointF(p[0], p[1]), imageRadius);
    }

    /** View pixels per picture pixel. */
    float getDisplayScale() {
        float[] v = new float[9];
        getDisplayMatrix().getValues(v);
        // Entry 0 is the matrix's x scale; a non-positive value falls back to 1 so the division in
        // confirm stays defined.
        return v[0] > 0 ? v[0] : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size preview wins over the touch circle.
        if (showChangeAnim) {
            drawAim(canvas, getWidth() / 2f, getHeight() / 2f);
        } else if (showAimPoint && aiming && touching) {
            drawAim(canvas, touchX, touchY);
        }
    }

    private void drawAim(Canvas canvas, float x, float y) {
        // A tenth of the radius, at least 2 px: a radius of 45 gives 4.5.
        float stroke = Math.max(2f, radius / 10f);
        if (appearanceDrawer != null
                && appearanceDrawer.drawAimPoint(canvas, aimPaint, AIM_COLOR, radius, stroke, x, y)) {
            return;
        }
        aimPaint.setStyle(Paint.Style.STROKE);
        aimPaint.setColor(AIM_COLOR);
        aimPaint.setStrokeWidth(stroke);
        canvas.drawCircle(x, y, radius, aimPaint);
    }

    /** Redraws the picture after its pixels changed in place. */
    public void refreshImage() {
        invalidate();
    }
}
