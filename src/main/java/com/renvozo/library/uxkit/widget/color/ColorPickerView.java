/*
 * Draws one round swatch sized by the view width. Unselected, it is a filled circle; selected, it
 * is a stroked ring with a center dot that is either filled or outlined. A faint outline circle is
 * drawn last in both states, and callers set colors and the two flags before it redraws.
 */
package com.renvozo.library.uxkit.widget.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

public class ColorPickerView extends View {

    private static final int STROKE_WIDTH = DeviceUtils.dpToPxInt(2);
    private static final int SHADOW_WIDTH = DeviceUtils.dpToPxInt(.5f);
    private Paint ringPaint, fillPaint, hollowPaint, shadowPaint;
    private boolean innerHollow = false;
    private boolean showInner = false;

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(STROKE_WIDTH);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        hollowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(SHADOW_WIDTH);
        shadowPaint.setColor(Color.parseColor("#10000000"));

        hollowPaint.setStyle(Paint.Style.STROKE);
        // Half the ring stroke, using integer division; for example, a 6 px stroke gives a 3 px
        // outline.
        hollowPaint.setStrokeWidth(STROKE_WIDTH / 2);
        // Ring and fill stay white until setColors is called.
        setColor(Color.WHITE);
    }

    /**
     * The fill color is used for both the solid and the hollow center dot, so the two always
     * match.
     */
    public void setColors(@ColorInt int ring, @ColorInt int fill) {
        ringPaint.setColor(ring);
        fillPaint.setColor(fill);
        hollowPaint.setColor(fill);
    }

    public void setColor(@ColorInt int color) {
        setColors(color, color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showInner) {
            // The radius leaves STROKE_WIDTH of margin so the stroke, centered on the path, stays
            // inside the view. A 120 px view with a 6 px stroke gets radius 54 and a center dot of
            // radius 30.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - STROKE_WIDTH, ringPaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 4, innerHollow ? hollowPaint : fillPaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - STROKE_WIDTH, fillPaint);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - STROKE_WIDTH, shadowPaint);
    }


    /**
     * Does not invalidate; the adapter calls setShowInner afterwards, which does.
     */
    public void setInnerHollow(boolean innerHollow) {
        this.innerHollow = innerHollow;
    }

    public void setShowInner(boolean showInner) {
        this.showInner = showInner;
        invalidate();
    }
}
