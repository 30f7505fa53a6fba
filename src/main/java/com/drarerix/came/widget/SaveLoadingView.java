/*
 * Draws a round save button and animates it through the values of state. startLoading runs a 200
 * ms intro that shrinks the disc, with a SaveLoadingAnimatorListener attached.
 * startLoadingAnimation loops a 1 s ring without end under a LoadingAnimatorListener. The success
 * and failure animations draw the tick or cross over 300 ms. stopLoading, completeLoading and
 * cancelLoading record the result in isSaveSuccess. During the loop they only set
 * stopLoadingRequested; during the intro a success sets skipLoading and a failure jumps straight
 * to the cross. cancelAnimators strips listeners before cancelling, so cancelled animations report
 * nothing.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round save button with its save animation: an intro (state 1), a loading ring that loops
 * (state 2) until the save ends, then a tick for success (state 3) or a cross for failure
 * (state 4). The listener hears the start and the end.
 */
public class SaveLoadingView extends View {

    public interface OnLoadingListener {
        void onSaveStart();

        void onSaveEnd(boolean success);
    }

    private static final long INTRO_DURATION = 200;
    private static final long LOOP_DURATION = 1000;
    private static final long END_DURATION = 300;

    OnLoadingListener loadingListener;
    /** 0 idle, 1 intro, 2 loading, 3 success, 4 failure. */
    int state;
    /**
     * Set by startLoading and cleared only by resetLoading.
     */
    boolean isAnimating;
    /**
     * Set by playComplete or by a success in the intro; cleared by resetLoading or a failure in
     * the intro, not by startLoading.
     */
    boolean skipLoading;
    boolean isSuccessShown;
    boolean isSaveSuccess;
    /**
     * Cleared by startLoading; set when a result arrives during the loop, or a failure during the
     * intro.
     */
    boolean stopLoadingRequested;
    /** The loading ring's sweep, 0 to 360; it grows, then shrinks when reversed. */
    int loadingProgress;
    boolean progressReversed;
    ValueAnimator loadingAnimator;
    private ValueAnimator introAnimator;
    private ValueAnimator endAnimator;
    private float animatedFraction;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    public SaveLoadingView(Context context) {
        this(context, null);
    }

    public SaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(0xFFFF6B8B);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    public boolean isLoading() {
        return state == 1 || state == 2;
    }

    /** Plays the intro, then loops the loading ring until stopLoading, completeLoading or cancelLoading. */
    public void startLoading() {
        // A second call during the intro or loop does not restart it.
        if (isLoading()) {
            return;
        }
        // Also clears an end animation still showing a tick or cross.
        cancelAnimators();
        state = 1;
        isAnimating = true;
        isSuccessShown = false;
        isSaveSuccess = false;
        stopLoadingRequested = false;
        introAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(INTRO_DURATION);
        introAnimator.addUpdateListener(a -> {
            animatedFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        introAnimator.addListener(new SaveLoadingAnimatorListener(this));
        introAnimator.start();
    }

    void startLoadingAnimation() {
        loadingAnimator = ValueAnimator.ofInt(0, 360).setDuration(LOOP_DURATION);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            // The animator restarts at 0 on each repeat, so a smaller value marks a new lap and
            // flips the direction; laps alternate between growing and shrinking the arc.
            if (value < loadingProgress) {
                progressReversed = !progressReversed;
            }
            loadingProgress = value;
            invalidate();
        });
        loadingAnimator.addListener(new LoadingAnimatorListener(this));
        loadingAnimator.start();
    }

    void startSuccessAnimation() {
        startEndAnimation(new SaveLoadingSuccessListener(this));
    }

    void startFailureAnimation() {
        startEndAnimation(new SaveLoadingEndListener(this));
    }

    private void startEndAnimation(android.animation.Animator.AnimatorListener listener) {
        endAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(END_DURATION);
        endAnimator.addUpdateListener(a -> {
            animatedFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        endAnimator.addListener(listener);
        endAnimator.start();
    }

    private void finishLoading(boolean success) {
        isSaveSuccess = success;
        // In the intro a success only marks skipLoading, while a failure cancels the intro and
        // shows the cross at once. In the idle and end states only isSaveSuccess changes.
        if (state == 2 && loadingAnimator != null) {
            // The loop ends at its next repeat, so the ring is never cut off mid-turn.
            stopLoadingRequested = true;
        } else if (state == 1) {
            skipLoading = success;
            if (!success) {
                stopLoadingRequested = true;
                cancelAnimators();
                startFailureAnimation();
            }
        }
    }

    /** Ends the loading with success; when nothing is loading the tick plays at once. */
    public void stopLoading() {
        if (isLoading()) {
            finishLoading(true);
        } else {
            // When idle this acts like playComplete.
            playComplete();
        }
    }

    public void completeLoading() {
        // Unlike stopLoading, outside the intro and the loop this only records success.
        finishLoading(true);
    }

    /** Ends the loading with failure. */
    public void cancelLoading() {
        // Outside the intro and the loop a failure is ignored and isSaveSuccess is left as it was.
        if (isLoading()) {
            finishLoading(false);
        }
    }

    /** Plays the intro and the tick without the loading loop. */
    public void playComplete() {
        skipLoading = true;
        // State 0 makes isLoading false, so startLoading cannot return early even mid-load; it
        // then cancels every animator.
        state = 0;
        startLoading();
    }

    /** Back to the idle button, without telling the listener. */
    public void resetLoading() {
        // isSuccessShown and isSaveSuccess are kept here; startLoading clears them.
        cancelAnimators();
        state = 0;
        isAnimating = false;
        skipLoading = false;
        loadingProgress = 0;
        progressReversed = false;
        invalidate();
    }

    public void enableSave() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void disableSave() {
        setEnabled(false);
        setAlpha(0.5f);
    }

    /** Drops the listener; a running end (the cross of a failed save) still plays while the screen closes. */
    public void release() {
        loadingListener = null;
    }

    private void cancelAnimators() {
        // cancel would call onAnimationCancel and onAnimationEnd on attached listeners; removing
        // them first keeps those callbacks from firing.
        for (ValueAnimator animator : new ValueAnimator[]{introAnimator, loadingAnimator, endAnimator}) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        // Nulling all three makes finishing a load see no loop, and a later call skip them.
        introAnimator = loadingAnimator = endAnimator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so they no longer invalidate a detached view.
        cancelAnimators();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 64 dp (128 px at density 2); resolveSize caps this under an AT_MOST spec and
        // gives way to an EXACTLY one.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a stroke width of margin: a 128 px view with a 6 px stroke gives radius 58.
        float r = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        // The disc stays at 1 when idle, shrinks from 1 to 0.8 during the intro (0.9 halfway) and
        // stays at 0.8 in the other states.
        float scale = state == 1 ? 1f - 0.2f * animatedFraction : state == 0 ? 1f : 0.8f;
        canvas.drawCircle(cx, cy, r * scale, fillPaint);
        float inner = r * 0.5f;
        switch (state) {
            case 2:
                rect.set(cx - inner, cy - inner, cx + inner, cy + inner);
                // Growing laps sweep clockwise from the top by loadingProgress. Shrinking laps
                // move the start on by the same amount and sweep the rest: at 270 the arc runs
                // from 180° for 90°.
                float start = progressReversed ? loadingProgress - 90 : -90;
                canvas.drawArc(rect, start, progressReversed ? 360 - loadingProgress : loadingProgress, false, strokePaint);
                break;
            case 3:
                path.reset();
                path.moveTo(cx - inner * 0.6f, cy);
                // At fraction 0 the tick is a flat line to the centre; as the fraction reaches 1
                // both strokes open into the full tick.
                path.lineTo(cx - inner * 0.1f, cy + inner * 0.5f * animatedFraction);
                path.lineTo(cx + inner * 0.7f * animatedFraction, cy - inner * 0.5f * animatedFraction);
                canvas.drawPath(path, strokePaint);
                break;
            case 4:
                // The cross grows from the centre; its half-length reaches half of inner at
                // fraction 1.
                float d = inner * 0.5f * animatedFraction;
                canvas.drawLine(cx - d, cy - d, cx + d, cy + d, strokePaint);
                canvas.drawLine(cx - d, cy + d, cx + d, cy - d, strokePaint);
                break;
            default:
                // Idle: a downward arrow into a tray, the save sign.
                canvas.drawLine(cx, cy - inner * 0.6f, cx, cy + inner * 0.3f, strokePaint);
                canvas.drawLine(cx - inner * 0.35f, cy, cx, cy + inner * 0.3f, strokePaint);
                canvas.drawLine(cx + inner * 0.35f, cy, cx, cy + inner * 0.3f, strokePaint);
                canvas.drawLine(cx - inner * 0.6f, cy + inner * 0.6f, cx + inner * 0.6f, cy + inner * 0.6f, strokePaint);
                break;
        }
    }
}
