package com.drarerix.cameraselfie.sweetface.beauty.plus.magic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;

/**
 * The magic pen drawing surface: the pen engine's GL view, plus the size preview dot shown while
 * a pen or eraser size is being chosen, and the eraser size in use.
 */
public class MagicPenGLSurfaceView extends MtPenGLSurfaceView {
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float penSize;
    private boolean showDrawPoint;
    private float eraserParticleSize;
    private int eraserParticleSizePosition;
    private boolean finishSetPen;

    public MagicPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAlpha(180);
        setWillNotDraw(false);
    }

    public void setImage(Bitmap bitmap) {
        setBackgroundBitmap(bitmap, null);
    }

    /** Size of the preview dot, 0 to 1 of its largest size; a negative size shows none. */
    public void setPenSize(float size) {
        penSize = size;
        invalidate();
    }

    public void setShowDrawPoint(boolean show) {
        showDrawPoint = show;
        invalidate();
    }

    public void setCurrentEraserParticleSize(float size) {
        eraserParticleSize = size;
    }

    public void setCurrentEraserParticleSizePosition(int position) {
        eraserParticleSizePosition = position;
    }

    /** Set once the engine has loaded the chosen pen. */
    public void setFinishSetPen(boolean finish) {
        finishSetPen = finish;
    }

    public boolean isPenReady() {
        return finishSetPen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDrawPoint && penSize > 0) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 10f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * penSize, pointPaint);
        }
    }
}
