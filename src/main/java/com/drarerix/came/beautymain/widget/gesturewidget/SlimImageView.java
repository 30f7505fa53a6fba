/*
 * Turns a one-finger drag on the zoomable picture into a slimming stroke. ACTION_DOWN records the
 * start point in view coordinates. ACTION_UP converts the start and end to picture coordinates and
 * reports them with the radius divided by the display scale. A second pointer or a cancel ends the
 * stroke without confirming it. onDraw draws the circle either in the centre as a radius preview
 * or at the start and finger points while a stroke is under way.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A zoomable picture on which one finger pushes a circle of the picture from where it went down to
 * where it goes up (manual slimming); the stroke, in picture pixels, goes to the listener.
 */
public class SlimImageView extends GestureImageView {

    public interface OnSlimListener {
        void onSlimStart();

        void onSlimEnd();

        /** radius, start and end of the push, in picture pixels. */
        void onSlimConfirm(float radius, PointF start, PointF end);
    }

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlimListener slimListener;
    private boolean slimEnabled;
    private boolean showSlimArea;
    private boolean showChangeAnim;
    private boolean sliming;
    private float startX;
    private float startY;
    private float radius;

    public SlimImageView(Context context) {
        this(context, null);
    }

    public SlimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 25 dp in view pixels, for example 75 px on a screen of density 3.
        radius = 25 * context.getResources().getDisplayMetrics().density;
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setColor(0xFFFFFFFF);
        areaPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSlimListener(OnSlimListener listener) {
        this.slimListener = listener;
    }

    public void setSlimEnabled(boolean enabled) {
        this.slimEnabled = enabled;
        // Disabling drops a stroke in progress without calling onSlimEnd, so the following up
        // confirms nothing.
        if (!enabled) {
            sliming = false;
        }
    }

    public void setShowSlimArea(boolean show) {
        this.showSlimArea = show;
        invalidate();
    }

    /** The circle's radius in view pixels; showAnim shows it in the middle of the view meanwhile. */
    public void setSlimRadius(float radius, boolean showAnim) {
        this.radius = radius;
        this.showChangeAnim = showAnim;
        invalidate();
    }

    public void setShowSlimAareaChangeAnim(boolean show) {
        this.showChangeAnim = show;
        invalidate();
    }

    @Override
    protected boolean onImageTouch(MotionEvent event) {
        if (!slimEnabled || getDrawable() == null) {
            return false;
        }
        // Any multi-pointer event ends the stroke with onSlimEnd but no confirm, and sliming stays
        // false until the next ACTION_DOWN, so the final up reports nothing.
        if (event.getPointerCount() > 1) {
            if (sliming && slimListener != null) {
                slimListener.onSlimEnd();
            }
            sliming = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start is kept in view coordinates and converted only at ACTION_UP, using the
                // matrix in effect then.
                sliming = true;
                startX = event.getX();
                startY = event.getY();
                if (slimListener != null) {
                    slimListener.onSlimStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (sliming) {
                    sliming = false;
                    if (slimListener != null) {
                        slimListener.onSlimEnd();
                        float[] start = toImagePoint(startX, startY);
                        float[] end = toImagePoint(event.getX(), event.getY());
                        // v[0] is the matrix's x scale, and dividing the view radius by it gives
                        // picture pixels: 75 px at scale 2.5 becomes 30. A scale of zero or less
                        // falls back to 1 so the division stays finite.
                        float[] v = new float[9];
                        getDisplayMatrix().getValues(v);
                        float scale = v[0] > 0 ? v[0] : 1f;
                        slimListener.onSlimConfirm(radius / scale, new PointF(start[0], start[1]),
                                new PointF(end[0], end[1]));
                    }
                    invalidate();
                    // The up is consumed only when it finishes a stroke; other ups fall through
                    // with sliming false.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (sliming && slimListener != null) {
                    slimListener.onSlimEnd();
                }
                sliming = false;
                break;
            default:
                break;
        }
        invalidate();
        // Returns true while a stroke is active and false otherwise.
        return sliming;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centred radius preview takes precedence over the stroke drawing and stays until
        // showChangeAnim is cleared.
        if (showChangeAnim) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, areaPaint);
        } else if (showSlimArea && sliming && touching) {
            canvas.drawCircle(startX, startY, radius, areaPaint);
            canvas.drawLine(startX, startY, touchX, touchY, areaPaint);
            canvas.drawCircle(touchX, touchY, radius, areaPaint);
        }
    }

    /** Shows the slim circle again where the finger goes. */
    public void enableAimPoint() {
        // Only sets showSlimArea, so the circle appears while a stroke is active and touching is
        // true.
        setShowSlimArea(true);
    }
}
