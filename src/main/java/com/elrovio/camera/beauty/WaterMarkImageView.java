package com.elrovio.camera.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureCallbacks;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;

/**
 * The photo of the confirm screens: the filter image view with the chosen water mark drawn in the
 * lower right corner of the picture, and the picture turned upright for the angle it was taken at.
 */
public class WaterMarkImageView extends RealtimeFilterImageView {

    /** Told when the turned picture changes between filling the screen and not. */
    public interface OnChangeListener {
        void onChanged(boolean isFullScreen);
    }

    /** Told when the kind of picture shown (the image mode) changes. */
    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    private static final int TRANSITION_DURATION_MS = 300;

    private Bitmap waterMarkBitmap;
    private OnChangeListener changeListener;
    private float orientation;
    private OnModeChangeListener modeChangeListener;
    private int imageMode;
    private int lastImageMode;
    private Bitmap effectBitmap;
    private Bitmap transitionFrom;
    private Bitmap transitionTo;
    private ValueAnimator transitionAnimator;
    private Bitmap maskBitmap;
    private Bitmap resultBitmap;

    public WaterMarkImageView(Context context) {
        super(context);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterMarkBitmap(Bitmap bitmap) {
        waterMarkBitmap = bitmap;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
        if (listener != null) {
            listener.onChanged(isFullScreen());
        }
    }

    /**
     * Turns the picture by the given degrees (0, 90, 180 or 270); a picture turned a quarter no
     * longer fills the screen.
     */
    public void setOrientation(Activity activity, float orientation) {
        this.orientation = orientation;
        setRotation(orientation);
        if (changeListener != null) {
            changeListener.onChanged(isFullScreen());
        }
    }

    /** A new picture may change between filling the screen and not. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (changeListener != null) {
            changeListener.onChanged(isFullScreen());
        }
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeChangeListener = listener;
    }

    public int getImageMode() {
        return imageMode;
    }

    /** The mode shown before the current one. */
    public int getLastImageMode() {
        return lastImageMode;
    }

    public void setImageMode(int mode) {
        if (mode == imageMode) {
            return;
        }
        lastImageMode = imageMode;
        imageMode = mode;
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(mode);
        }
    }

    /** The processed picture that the current mode stands for. */
    public void setEffectBitmap(Bitmap bitmap, boolean animate) {
        effectBitmap = bitmap;
    }

    public Bitmap getEffectBitmap() {
        return effectBitmap;
    }

    /** Shows bitmap over the original; with animate it fades in over what is shown now. */
    public void setDisplayBitmap(Bitmap bitmap, boolean animate) {
        setProcessedBitmap(bitmap, animate);
    }

    /** The picture set as the image, or null when the image is not a bitmap. */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Runs r once the pending layout and drawing of the image have been done. */
    public void runOnImageReady(Runnable r) {
        post(r);
    }

    /** The mask whose alpha limits where the result picture shows. */
    public void setMaskBitmap(Bitmap bitmap, boolean animate) {
        maskBitmap = bitmap;
        if (resultBitmap != null) {
            setDisplayBitmap(maskResult(), animate);
        }
    }

    /** Shows the result picture through the mask, at the filter alpha, over the image. */
    public void setResultBitmap(Bitmap bitmap, boolean animate) {
        resultBitmap = bitmap;
        setDisplayBitmap(maskResult(), animate);
    }

    private Bitmap maskResult() {
        if (resultBitmap == null || resultBitmap.isRecycled() || maskBitmap == null || maskBitmap.isRecycled()) {
            return resultBitmap;
        }
        Bitmap masked = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, null, new Rect(0, 0, masked.getWidth(), masked.getHeight()), paint);
        return masked;
    }

    /** The two pictures that the enhance and restore transitions fade between. */
    public void setTransitionBitmaps(Bitmap from, Bitmap to) {
        transitionFrom = from;
        transitionTo = to;
    }

    /** Fades from the first transition picture to the second; listener runs when it is shown. */
    public void playEnhanceTransition(GestureCallbacks.AnimationListener listener) {
        playTransition(transitionFrom, transitionTo, listener);
    }

    /** Fades back from the second transition picture to the first. */
    public void playRestoreTransition(GestureCallbacks.AnimationListener listener) {
        playTransition(transitionTo, transitionFrom, listener);
    }

    private void playTransition(Bitmap from, Bitmap to, GestureCallbacks.AnimationListener listener) {
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        if (from != null && !from.isRecycled()) {
            setFilterBitmap(from);
        }
        setProcessedBitmap(to, true);
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f);
        transitionAnimator.setDuration(TRANSITION_DURATION_MS);
        transitionAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                transitionAnimator = null;
                if (!cancelled && listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        transitionAnimator.start();
    }

    /** Holds a running transition while the screen is covered or in the background. */
    public void pause() {
        if (transitionAnimator != null && transitionAnimator.isRunning()) {
            transitionAnimator.pause();
        }
    }

    public void resume() {
        if (transitionAnimator != null && transitionAnimator.isPaused()) {
            transitionAnimator.resume();
        }
    }

    /** Stops any transition and lets go of the pictures held here. */
    public void release() {
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
            transitionAnimator = null;
        }
        effectBitmap = null;
        maskBitmap = null;
        resultBitmap = null;
        transitionFrom = null;
        transitionTo = null;
        waterMarkBitmap = null;
    }

    /** The picture fills the screen when it is not turned a quarter and longer than 4:3, as a full-screen shot is. */
    private boolean isFullScreen() {
        Drawable picture = getDrawable();
        return orientation % 180 == 0 && picture != null
                && Math.max(picture.getIntrinsicWidth(), picture.getIntrinsicHeight()) * 3
                > Math.min(picture.getIntrinsicWidth(), picture.getIntrinsicHeight()) * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waterMarkBitmap == null || waterMarkBitmap.isRecycled()) {
            return;
        }
        RectF bounds = getCurrentImageBounds();
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        // The mark keeps its proportion to the picture: a quarter of the picture's width.
        float width = bounds.width() / 4f;
        float height = width * waterMarkBitmap.getHeight() / waterMarkBitmap.getWidth();
        float margin = width / 10f;
        canvas.drawBitmap(waterMarkBitmap, null,
                new RectF(bounds.right - margin - width, bounds.bottom - margin - height,
                        bounds.right - margin, bounds.bottom - margin), null);
    }
}
