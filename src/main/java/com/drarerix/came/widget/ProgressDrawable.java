/*
 * Draws an indeterminate progress ring. ProgressRing keeps the arc's trims, rotation and colors
 * and draws them. A linear Animation of 1332 ms, repeating without end, is built as a
 * RingAnimation with a RingAnimationListener and given this drawable and the ring. Ring setters
 * ask for a redraw through a DrawableCallbackAdapter around this drawable. start snapshots the
 * ring and, while an arc is still showing, first runs at half length with finishing set. stop
 * returns the ring to color 0 with zero trims and rotation. draw turns the canvas by the
 * drawable's own rotation, and the ring adds its own.
 */
package com.drarerix.came.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate progress ring: an arc that grows and shrinks while it turns, stepping through
 * its colors on every cycle. start() runs it, stop() ends it.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Used in applyFinishTranslation to pick the next whole rotation.
     */
    private static final float MAX_PROGRESS_ARC = 0.8f;
    private static final long ANIMATION_DURATION = 1332L;

    private final ProgressRing ring;
    private final Animation animation;
    private float rotation;
    /**
     * Set by start when the ring still shows an arc.
     */
    boolean finishing;
    float rotationCount;

    public ProgressDrawable(float strokeWidth, int... colors) {
        ring = new ProgressRing(new DrawableCallbackAdapter(this), strokeWidth, colors);
        animation = new RingAnimation(this, ring);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new RingAnimationListener(this, ring));
    }

    @Override
    public void start() {
        // reset clears the previous run so this start counts from a new first frame.
        animation.reset();
        ring.storeOriginals();
        // Unequal trims mean an arc is left from before: it gets a 666 ms pass. Otherwise the ring
        // starts fresh from color 0 with zeroed trims.
        if (ring.getEndTrim() != ring.getStartTrim()) {
            finishing = true;
            animation.setDuration(ANIMATION_DURATION / 2);
        } else {
            ring.goToColor(0);
            ring.resetOriginals();
            animation.setDuration(ANIMATION_DURATION);
        }
        animation.start();
        // After start the start time is unset; asking for a transformation now fixes it at this
        // moment and applies the first values before the redraw.
        animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
                new android.view.animation.Transformation());
        invalidateSelf();
    }

    @Override
    public void stop() {
        animation.cancel();
        setRotation(0);
        ring.setShowArrow(false);
        ring.goToColor(0);
        ring.resetOriginals();
    }

    @Override
    public boolean isRunning() {
        // Running from the first frame until the animation ends; as it repeats without end, that
        // comes from cancel in stop.
        return animation.hasStarted() && !animation.hasEnded();
    }

    void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    /** The shortest arc drawn, so the ring never vanishes, in turns. */
    float getMinProgressArc(ProgressRing ring) {
        // Stroke over circumference, then toRadians: stroke 4 on radius 20 gives 4/(2π·20) ≈
        // 0.0318, and toRadians of that ≈ 0.00056.
        return (float) Math.toRadians(ring.strokeWidth / (2 * Math.PI * ring.getCenterRadius()));
    }

    /** Blends to the next color during the last quarter of a cycle. */
    void updateRingColor(float interpolatedTime, ProgressRing ring) {
        // Before 0.75 the color is left alone; after it the blend fraction runs 0 to 1, so at
        // 0.875 the color is halfway to the next.
        if (interpolatedTime > 0.75f) {
            ring.paint.setColor(evaluateColor((interpolatedTime - 0.75f) / 0.25f,
                    ring.getStartingColor(), ring.getNextColor()));
        }
    }

    /** Closes the arc down to its start before a new cycle begins. */
    void applyFinishTranslation(float interpolatedTime, ProgressRing ring) {
        updateRingColor(interpolatedTime, ring);
        // floor(rotation / 0.8) + 1: a starting rotation of 1.0 gives floor(1.25) + 1 = 2.
        float targetRotation = (float) (Math.floor(ring.getStartingRotation() / MAX_PROGRESS_ARC) + 1f);
        float minArc = getMinProgressArc(ring);
        // The start trim moves toward minArc short of the stored end while the end stays put:
        // start 0.1, end 0.6, minArc near 0 gives about 0.35 at half time.
        float startTrim = ring.getStartingStartTrim()
                + (ring.getStartingEndTrim() - minArc - ring.getStartingStartTrim()) * interpolatedTime;
        ring.setStartTrim(startTrim);
        ring.setEndTrim(ring.getStartingEndTrim());
        ring.setRotation(ring.getStartingRotation() + (targetRotation - ring.getStartingRotation()) * interpolatedTime);
    }

    /**
     * Blends each 8-bit channel linearly and truncates: 0.5 from 0xFF000000 to 0xFFFFFFFF gives
     * 0xFF7F7F7F.
     */
    private static int evaluateColor(float fraction, int start, int end) {
        int a = (start >> 24) & 0xff, r = (start >> 16) & 0xff, g = (start >> 8) & 0xff, b = start & 0xff;
        int ea = (end >> 24) & 0xff, er = (end >> 16) & 0xff, eg = (end >> 8) & 0xff, eb = end & 0xff;
        return ((a + (int) (fraction * (ea - a))) << 24) | ((r + (int) (fraction * (er - r))) << 16)
                | ((g + (int) (fraction * (eg - g))) << 8) | (b + (int) (fraction * (eb - b)));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // Rotating about the bounds' exact centre turns the ring in place; save and restore keep
        // the rotation from leaking into later drawing.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setColor also sets alpha, so a later goToColor replaces this value.
        ring.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the arc is painted and the rest shows through.
        return PixelFormat.TRANSLUCENT;
    }

    /** The arc: its trims (in turns, 0 to 1), rotation, colors and stroke. */
    static class ProgressRing {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float strokeWidth;
        private final Callback callback;
        private final RectF tempBounds = new RectF();
        private final int[] colors;
        private int colorIndex;
        private float startTrim;
        private float endTrim;
        private float rotation;
        private float startingStartTrim;
        private float startingEndTrim;
        private float startingRotation;
        private boolean showArrow;

        ProgressRing(Callback callback, float strokeWidth, int[] colors) {
            this.callback = callback;
            this.strokeWidth = strokeWidth;
            // An empty color list falls back to opaque black, so index 0 always exists.
            this.colors = colors.length == 0 ? new int[]{0xFF000000} : colors;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(this.colors[0]);
        }

        void draw(Canvas canvas, Rect bounds) {
            tempBounds.set(bounds);
            // The stroke straddles the path, so insetting by half of it keeps the stroke inside
            // the bounds.
            tempBounds.inset(strokeWidth / 2, strokeWidth / 2);
            // Trims and rotation are in turns; times 360 gives degrees. Start 0.1, end 0.35 and
            // rotation 0.25 give a start of 126° and a sweep of 90°.
            float startAngle = (startTrim + rotation) * 360;
            float sweepAngle = (endTrim + rotation) * 360 - startAngle;
            // Equal trims mean no arc and nothing drawn, as after resetOriginals.
            if (sweepAngle != 0) {
                canvas.drawArc(tempBounds, startAngle, sweepAngle, false, paint);
            }
        }

        float getCenterRadius() {
            // Half the inset width. Before the first draw that width is zero, so 40 is assumed,
            // giving 20. The floor of 1 keeps the division in getMinProgressArc finite.
            return Math.max(1f, (tempBounds.width() > 0 ? tempBounds.width() : 40f) / 2);
        }

        int getStartingColor() {
            return colors[colorIndex];
        }

        int getNextColor() {
            // Wraps after the last color: with three colors, index 2 leads to 0.
            return colors[(colorIndex + 1) % colors.length];
        }

        void goToNextColor() {
            goToColor((colorIndex + 1) % colors.length);
        }

        void goToColor(int index) {
            colorIndex = index;
            paint.setColor(colors[index]);
        }

        void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
            invalidateSelf();
        }

        float getStartTrim() {
            return startTrim;
        }

        void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
            invalidateSelf();
        }

        float getEndTrim() {
            return endTrim;
        }

        void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }

        float getStartingStartTrim() {
            return startingStartTrim;
        }

        float getStartingEndTrim() {
            return startingEndTrim;
        }

        float getStartingRotation() {
            return startingRotation;
        }

        void setShowArrow(boolean showArrow) {
            // Redraws only on a real change.
            if (this.showArrow != showArrow) {
                this.showArrow = showArrow;
                invalidateSelf();
            }
        }

        /** Keeps the trims and rotation that the next cycle starts from. */
        void storeOriginals() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        /**
         * Zeroes both the stored and the live values, so draw shows nothing until the animation
         * moves the trims.
         */
        void resetOriginals() {
            startingStartTrim = 0;
            startingEndTrim = 0;
            startingRotation = 0;
            setStartTrim(0);
            setEndTrim(0);
            setRotation(0);
        }

        private void invalidateSelf() {
            // Every ring setter asks for a redraw through the callback built around the owning
            // drawable.
            callback.invalidateDrawable(null);
        }
    }
}
