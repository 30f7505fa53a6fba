/*
 * Plays a left-to-right reveal over a RealtimeFilterImageView, together with a one-shot animated
 * WebP sweep. start() asks Glide for the WebP, and WebpDrawableTarget fills in webpDrawable,
 * webpWidth and webpHeight. After 500 ms, start() runs a float animator from 0 to 1 whose updates
 * go to updateProgress. updateProgress turns the fraction into a pixel edge and a set of
 * rectangles, then invalidates the view. draw() renders the state those rectangles describe. The
 * animating flag decides whether the WebP is drawn, and the Glide target also reads it.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class BlingTransition {
    private static final int DURATION_MS = 1333;
    boolean animating;
    private int progressWidth = 0;
    int webpWidth, webpHeight;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Rect clipSrc = new Rect();
    private Rect clipDst = new Rect();
    private RealtimeFilterImageView view;
    private Paint paint;
    private int gradientWidth;
    com.bumptech.glide.integration.webp.decoder.WebpDrawable webpDrawable;

    public BlingTransition(final RealtimeFilterImageView view) {
        this.view = view;

        this.paint = new Paint();
        this.gradientWidth = 100;
        paint.setShader(new LinearGradient(0, 0, gradientWidth, 0, 0xFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    public void start(final Runnable runnable) {
        if (view.getBlurDarkBitmap() == null) {
            return;
        }
        animating = true;
        int width = view.getBlurDarkBitmap().getWidth();
        int height = view.getBlurDarkBitmap().getHeight();
        srcRect.set(0, 0, width, height);
        // srcRect covers the whole bitmap, and dstRect starts zero-wide, so nothing left of the
        // edge gets the filter before the first update.
        dstRect.set(0, 0, 0, height);

        GlideHelper.with(view.getContext())
                .load(R.drawable.bling_transition)
                .into(new WebpDrawableTarget(this));
        // The animator starts half a second after the load request, so a WebP decoded in that time
        // is already set here. If the WebP arrives later, the target starts it itself, because
        // animating is already true.
        view.postDelayed(() ->
        {
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(animation ->
            {
                float progress = (float) animation.getAnimatedValue();
                updateProgress(progress);
                // The final update, with value 1, runs the callback and then clears animating,
                // which stops the WebP from being drawn.
                if (progress == 1.0f) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    animating = false;
                }
            });
            if (webpDrawable != null) {
                webpDrawable.setVisible(true, true);
                webpDrawable.start();
            }
            valueAnimator.setDuration(DURATION_MS);
            valueAnimator.start();
            animating = true;
        }, 500);
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public void draw(Canvas canvas) {
        if (view.getBlurDarkBitmap() == null || view.getFilterBitmap() == null) {
            return;
        }
        // The whole blurred bitmap is drawn first with no paint. The part left of the edge is
        // drawn again with the view's blur paint, and then the filtered bitmap is drawn over that
        // same part.
        canvas.drawBitmap(view.getBlurDarkBitmap(), srcRect, srcRect, null);
        canvas.drawBitmap(view.getBlurDarkBitmap(), dstRect, dstRect, view.getBlurDarkPaint());
        canvas.drawBitmap(view.getFilterBitmap(), dstRect, dstRect, view.getFilterPaint());

        // An offscreen layer covers only the strip gradientWidth wide just left of the edge. The
        // blurred strip drawn into it is multiplied by the horizontal gradient paint and merged
        // back on restore, which softens the boundary.
        int saveCount = canvas.saveLayer(progressWidth - gradientWidth, 0, progressWidth, view.getFilterBitmap().getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(progressWidth - gradientWidth, 0);
        canvas.drawBitmap(view.getBlurDarkBitmap(), clipSrc, clipDst, null);
        canvas.drawRect(0, 0, progressWidth, view.getBlurDarkBitmap().getHeight(), paint);
        canvas.restoreToCount(saveCount);
        if (webpDrawable != null && animating) {
            webpDrawable.draw(canvas);
            Debug.h("devlog", "webP:" + webpDrawable.getFrameIndex() + "," + webpDrawable.getFrameCount());
        }
    }

    private void updateProgress(float progress) {
        if (view.getBlurDarkBitmap() == null) {
            return;
        }
        int w = view.getBlurDarkBitmap().getWidth();
        int h = view.getBlurDarkBitmap().getHeight();
        // Example: a 1080-wide bitmap at progress 0.5 gives progressWidth 540, gradientWidth 100,
        // srcRect from 540, dstRect up to 540, clipSrc 440 to 540 and clipDst 0 to 100. At
        // progress 0.05 the edge is at 54, so the strip narrows to 54 and clipSrc starts at 0.
        progressWidth = (int) (w * progress);
        gradientWidth = Math.min(progressWidth, 100);
        srcRect.left = progressWidth;
        dstRect.right = progressWidth;
        clipSrc.set(dstRect);
        clipSrc.left = clipSrc.right - gradientWidth;
        clipDst.set(0, 0, gradientWidth, h);
        if (webpDrawable != null) {
            // The WebP is scaled to the bitmap height and centred on the edge. For example, a
            // 200x400 WebP with h 800 gives a half-width of 200*800/400/2 = 200, so its bounds run
            // from edge-200 to edge+200.
            webpDrawable.setBounds(this.progressWidth - this.webpWidth * h / this.webpHeight / 2, 0,
                    this.progressWidth + this.webpWidth * h / this.webpHeight / 2, h);
        }
        view.invalidate();
    }
}
