package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The tip layout: its content is drawn only inside the clip rect, so the tip shows over just that
 * area.
 */
public class TipClipRalativeLayout extends RelativeLayout {

    private Rect clipRect;

    public TipClipRalativeLayout(Context context) {
        super(context);
    }

    public TipClipRalativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClipRect(Rect rect) {
        clipRect = new Rect(rect);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipRect != null) {
            canvas.save();
            canvas.clipRect(clipRect);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
