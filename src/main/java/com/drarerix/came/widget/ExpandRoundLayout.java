/*
 * A RelativeLayout whose children are drawn into an offscreen bitmap and then painted back through
 * a rounded rectangle, so the content shows as a capsule. onSizeChanged sizes that bitmap and the
 * clip rect. show and hide fade alpha over 200 ms, while animateSize moves the clip rect's top,
 * growing or shrinking the visible area upward from the bottom edge. draw needs maskCanvas, which
 * exists only after onSizeChanged has run.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * 拥有圆角的一个RelativeLayout
 */
public class ExpandRoundLayout extends RelativeLayout {

    private RectF clipRect = new RectF();

    private int fullSize;
    private int collapsedSize;
    private Paint bitmapPaint;
    private Paint clearPaint;
    Bitmap maskBitmap;
    Canvas maskCanvas;

    public ExpandRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public ExpandRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ExpandRoundLayout(Context context) {
        super(context);
        initPaints();
    }

    protected void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    /**
     * 从 collapsedSize 扩展到 fullSize
     */
    public void show(ExpandAnimationCallback callback) {
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
        animateSize(collapsedSize, fullSize, callback);
    }

    /**
     * 从 fullSize 收缩到 collapsedSize
     */
    public void hide(ExpandAnimationCallback callback) {
        setAlpha(1f);
        animate().alpha(0f).setDuration(200).start();
        animateSize(fullSize, collapsedSize, callback);
    }

    private void clearMask(Canvas canvas) {
        canvas.drawPaint(clearPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Erasing with the CLEAR paint first keeps pixels from the previous frame out of areas
        // that are left transparent this time.
        clearMask(maskCanvas);
        super.draw(maskCanvas);
        // The corner radius is half the width, so a clip rect as high as it is wide becomes a
        // circle, and a taller one becomes a capsule.
        canvas.drawRoundRect(clipRect, getWidth() / 2, getWidth() / 2, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        clipRect.left = 0;
        clipRect.right = getWidth();
        clipRect.bottom = getHeight();
        fullSize = getHeight();
        // The collapsed height is 12 px less than the width; for example, a 60 px wide layout
        // collapses to a 48 px high strip at the bottom.
        collapsedSize = getWidth() - 12;
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        // The bitmap starts at the view origin and the shader has no matrix, so the rounded rect
        // shows the same pixels the children drew.
        bitmapPaint.setShader(new BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void animateSize(int from, int to, ExpandAnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener((ValueAnimator animation) -> {
            int value = (int) animation.getAnimatedValue();
            // The top is measured from the fixed bottom, so value is the visible height; for
            // example, bottom 300 and value 48 give top 252.
            clipRect.top = clipRect.bottom - value;
            invalidate();
        });
        animator.addListener(new ExpandAnimatorListener(this, callback));
        animator.start();
    }

    public interface ExpandAnimationCallback {
        void onAnimationEnd();
    }
}
