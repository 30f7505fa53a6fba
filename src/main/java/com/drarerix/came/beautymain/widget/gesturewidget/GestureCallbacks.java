/*
 * Animates a left-to-right wipe between a source bitmap and a target bitmap on a
 * RealtimeFilterImageView. setBitmaps must supply both bitmaps first. show() plays the wipe
 * forward and hide() plays it backward on one shared ValueAnimator; its updates go to
 * updateProgress and its end goes to AnimationEndListener. The showing flag, set before each
 * start, tells that listener whether to fire showListener or hideListener. draw() renders the
 * current state, and isAnimating() reports whether the animator is running.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;

public class GestureCallbacks {
    private static final int ANIMATION_DURATION = 1333;
    boolean showing;
    private int progressWidth = 0;
    private Bitmap sourceBitmap, targetBitmap;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Rect clipSrc = new Rect();
    private Rect clipDst = new Rect();

    private RealtimeFilterImageView view;

    private Paint paint;
    private int gradientWidth;
    private ValueAnimator animator;
    AnimationListener showListener;
    AnimationListener hideListener;

    public GestureCallbacks(RealtimeFilterImageView view) {
        this.view = view;

        this.paint = new Paint();
        this.gradientWidth = 100;
        paint.setShader(new LinearGradient(0, 0, gradientWidth, 0, 0xFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Built lazily once and then reused. show and hide only swap its float range, so the update
     * listener and the end listener are attached a single time.
     */
    private ValueAnimator getAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation ->
            {
                float progress = (float) animation.getAnimatedValue();
                Log.e("planb", progress + "");
                updateProgress(progress);
            });
            animator.addListener(new AnimationEndListener(this));
        }
        return animator;
    }

    public void setShowListener(AnimationListener showListener) {
        this.showListener = showListener;
    }

    public void show() {
        showing = true;
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        srcRect.set(0, 0, width, height);
        dstRect.set(0, 0, 0, height);
        // showing is set before the null check, so without bitmaps the flag still changes,
        // although no animation runs and no listener fires.
        getAnimator().setFloatValues(0, 1);
        getAnimator().start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void setHideListener(AnimationListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setBitmaps(Bitmap sourceBitmap, Bitmap targetBitmap) {
        this.sourceBitmap = sourceBitmap;
        this.targetBitmap = targetBitmap;
    }

    public void hide() {
        showing = false;
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        srcRect.set(0, 0, width, height);
        dstRect.set(0, 0, 0, height);
        // Runs from 1 to 0, so the first update puts the edge at the full width and the edge then
        // moves back left, shrinking the target region.
        getAnimator().setFloatValues(1, 0);
        getAnimator().start();
    }

    public void draw(Canvas canvas) {
        if (sourceBitmap == null || targetBitmap == null) {
            return;
        }
        // Both regions of the source are drawn with the blur paint, and the target then covers
        // only the part left of the edge.
        canvas.drawBitmap(sourceBitmap, srcRect, srcRect, view.getBlurDarkPaint());
        canvas.drawBitmap(sourceBitmap, dstRect, dstRect, view.getBlurDarkPaint());
        // The filter paint's alpha is forced to 255 for the target draw and put back afterwards,
        // so the target shows fully opaque while the paint keeps its own setting.
        int alpha = view.getFilterPaint().getAlpha();
        view.getFilterPaint().setAlpha(255);
        canvas.drawBitmap(targetBitmap, dstRect, dstRect, view.getFilterPaint());
        view.getFilterPaint().setAlpha(alpha);

        // The strip gradientWidth wide left of the edge is redrawn from the source in its own
        // layer and multiplied by the gradient paint. This blends source into target at the
        // boundary.
        int saveCount = canvas.saveLayer(progressWidth - gradientWidth, 0, progressWidth, targetBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(progressWidth - gradientWidth, 0);
        canvas.drawBitmap(sourceBitmap, clipSrc, clipDst, null);
        canvas.drawRect(0, 0, progressWidth, sourceBitmap.getHeight(), paint);
        canvas.restoreToCount(saveCount);
    }

    private void updateProgress(float progress) {
        if (sourceBitmap == null) {
            return;
        }
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        // Example: a source 720 wide at progress 0.25 gives progressWidth 180, gradientWidth 100,
        // clipSrc 80 to 180 and clipDst 0 to 100. At progress 0, the edge and the strip are both
        // zero wide.
        progressWidth = (int) (w * progress);
        gradientWidth = Math.min(progressWidth, 100);
        srcRect.left = progressWidth;
        dstRect.right = progressWidth;
        clipSrc.set(dstRect);
        clipSrc.left = clipSrc.right - gradientWidth;
        clipDst.set(0, 0, gradientWidth, h);
        view.invalidate();
    }

    public interface AnimationListener {
        void onAnimationFinished();
    }
}
