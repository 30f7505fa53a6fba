/*
 * A RelativeLayout that clips its own drawing to a rectangle inset by mLeftClip and mRightClip.
 * The setters only store values. refreshClip rebuilds the rectangle from them and the last
 * measured width, then redraws, so it must follow the setters. No clip applies before its first
 * call.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClipRelativeLayout extends RelativeLayout {
    private RectF mClipRect;
    private int mLeftClip = 0;
    private int mRightClip = 0;

    private int mWidth;

    public ClipRelativeLayout(Context context) {
        this(context, null);
    }

    public void refreshClip() {
        if (mClipRect == null) {
            mClipRect = new RectF();
        }
        // The bottom edge also uses the width: width 1080 with left 100 and right 200 gives (100,
        // 0, 880, 1080).
        mClipRect.set(mLeftClip, 0, mWidth - mRightClip, mWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mClipRect != null) {
            canvas.clipRect(mClipRect);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    public void setLeftClip(int leftClip) {
        this.mLeftClip = leftClip;
    }

    public void setRightCip(int rightClip) {
        this.mRightClip = rightClip;
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layouts skip onDraw by default; this makes it run so the clip is applied.
        setWillNotDraw(false);
    }

}
