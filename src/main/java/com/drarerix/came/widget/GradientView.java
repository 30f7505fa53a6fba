package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows two pictures, one over the other, split by a soft vertical edge: left of the edge the
 * second picture, right of it the first; setLinearGradient moves the edge (e.g. a guide sweeping
 * an effect across a photo).
 */
public class GradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private int edgeX;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmaps(Bitmap first, Bitmap second) {
        this.firstBitmap = first;
        this.secondBitmap = second;
        invalidate();
    }

    /** Puts the edge at x pixels from the left. */
    public void setLinearGradient(int x) {
        this.edgeX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            canvas.drawBitmap(firstBitmap, null, bounds, paint);
        }
        if (secondBitmap == null || secondBitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        float softness = getWidth() / 5f;
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(secondBitmap, null, bounds, paint);
        maskPaint.setShader(new LinearGradient(edgeX - softness, 0, edgeX, 0, 0xFF000000, 0x00000000,
                Shader.TileMode.CLAMP));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(bounds, maskPaint);
        canvas.restoreToCount(layer);
    }
}
