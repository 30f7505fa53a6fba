package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Gesture image view that draws a filtered copy of its picture over it: the filter shows at an
 * alpha, fades over from the previous one, can be revealed with the bling transition over a
 * blurred dark copy, and is hidden while the original is shown.
 */
public class RealtimeFilterImageView extends GestureImageView {

    public interface OnFilterShownCallback {
        void onFilterShown();
    }

    private static final int FADE_DURATION_MS = 300;

    final Paint filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint transitionPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blurDarkPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap filterBitmap;
    Bitmap previousFilterBitmap;
    private Bitmap transitionBitmap;
    private Bitmap blurDarkBitmap;
    private float filterAlpha = 1f;
    private boolean showOriginal;
    private OnFilterShownCallback filterShownCallback;
    private final BlingTransition blingTransition = new BlingTransition(this);

    public RealtimeFilterImageView(Context context) {
        super(context);
    }

    public RealtimeFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int toAlpha(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255)));
    }

    public void setFilterBitmap(Bitmap bitmap) {
        filterBitmap = bitmap;
        transitionBitmap = null;
        invalidate();
        // A message posted now runs after the frame that this invalidate draws: the bitmap's first display.
        if (bitmap != null && filterShownCallback != null) {
            post(filterShownCallback::onFilterShown);
        }
    }

    public Bitmap getFilterBitmap() {
        return filterBitmap;
    }

    public void setFilterAlpha(float alpha) {
        filterAlpha = alpha;
        filterPaint.setAlpha(toAlpha(alpha));
        invalidate();
    }

    /** Shows bitmap as the filter; with animate, it fades in over the filter shown now. */
    public void setProcessedBitmap(Bitmap bitmap, boolean animate) {
        if (!animate || bitmap == null || filterBitmap == null) {
            setFilterBitmap(bitmap);
            return;
        }
        previousFilterBitmap = filterBitmap;
        transitionBitmap = bitmap;
        transitionPaint.setAlpha(0);
        ValueAnimator animator = ValueAnimator.ofInt(0, toAlpha(filterAlpha));
        animator.setDuration(FADE_DURATION_MS);
        animator.addUpdateListener(new FilterFadeListener(this, filterAlpha, bitmap));
        animator.start();
    }

    public void setBlurDarkBitmap(Bitmap bitmap) {
        blurDarkBitmap = bitmap;
        invalidate();
    }

    public Bitmap getBlurDarkBitmap() {
        return blurDarkBitmap;
    }

    public Paint getBlurDarkPaint() {
        return blurDarkPaint;
    }

    public Paint getFilterPaint() {
        return filterPaint;
    }

    public void setShowOriginalBitmap(boolean showOriginal) {
        this.showOriginal = showOriginal;
        invalidate();
    }

    public void setOnFilterShownCallback(OnFilterShownCallback callback) {
        this.filterShownCallback = callback;
    }

    /** Reveals the filter over the blurred dark copy; onShown runs when it is fully shown. */
    public void refreshFilter(Runnable onShown) {
        blingTransition.start(() -> {
            if (onShown != null) {
                onShown.run();
            }
            if (filterShownCallback != null) {
                filterShownCallback.onFilterShown();
            }
        });
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showOriginal) {
            return;
        }
        int count = canvas.save();
        canvas.concat(getImageMatrix());
        if (blingTransition.isAnimating()) {
            blingTransition.draw(canvas);
        } else if (filterBitmap != null && !filterBitmap.isRecycled()) {
            canvas.drawBitmap(filterBitmap, 0, 0, filterPaint);
            if (transitionBitmap != null && !transitionBitmap.isRecycled()) {
                canvas.drawBitmap(transitionBitmap, 0, 0, transitionPaint);
            }
        }
        canvas.restoreToCount(count);
    }
}
