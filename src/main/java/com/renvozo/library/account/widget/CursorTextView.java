/*
 * TextView box that draws a cursor image centred inside itself while it is empty and its cursor is
 * shown. The cursor drawable and bitmap are static and shared by all instances, and each instance
 * renders the drawable into that bitmap once, on its first cursor draw. setCursorShown toggles the
 * flag, redraws, and schedules or cancels the blink runnables posted on this view.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvozo.library.account.R;

public class CursorTextView extends TextView {

    private static final String TAG = "CursorTextView";
    private static final long  BLINK_INTERVAL_MS = 500;
    /**
     * Loaded once from the first instance's context and reused by all later instances.
     */
    private static Drawable cursorDrawable;
    private static Bitmap cursorBitmap;
    private Canvas cursorCanvas;
    boolean cursorShown;

    Runnable cursorHideTask = new CursorBlinkStartTask(this);
    Runnable cursorBlinkTask = new CursorBlinkStopTask(this);

    private static final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public CursorTextView(Context context) {
        super(context);
        initCursor(context);
    }

    public CursorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCursor(context);
    }

    public CursorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCursor(context);
    }

    private void initCursor(Context context) {
        if (cursorDrawable == null) {
            cursorDrawable = context.getResources().getDrawable(R.drawable.accountsdk_cursor_drawable);
            cursorDrawable.setBounds(0, 0, cursorDrawable.getIntrinsicWidth(), cursorDrawable.getIntrinsicHeight());
        }
        if (cursorBitmap == null) {
            // The bitmap takes the drawable's intrinsic size, which must be positive because
            // Bitmap.createBitmap rejects zero dimensions.
            cursorBitmap = Bitmap.createBitmap(cursorDrawable.getBounds().width(), cursorDrawable.getBounds().height(), Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cursorShown && getWidth() > 0) {
            // The cursor appears only in an empty box, so once a character is set the box shows
            // just the text.
            if (cursorDrawable != null && getText().length() == 0) {
                if (cursorCanvas == null) {
                    cursorCanvas = new Canvas(cursorBitmap);
                    cursorDrawable.draw(cursorCanvas);
                }
                // The cursor is centred: in a 100 by 60 box with a 4 by 40 bitmap, it is drawn at
                // x 48, y 10.
                canvas.drawBitmap(cursorBitmap, getWidth() / 2.0f - cursorBitmap.getWidth() / 2.f, (getHeight() - cursorBitmap.getHeight()) / 2.f, bitmapPaint);
            }
        }
    }

    public void setCursorShown(boolean cursorShown) {
        this.cursorShown = cursorShown;
        // Hiding cancels both posted runnables before redrawing; showing redraws and posts
        // cursorBlinkTask after BLINK_INTERVAL_MS, which is 500 ms.
        if (!cursorShown) {
            removeCallbacks(cursorHideTask);
            removeCallbacks(cursorBlinkTask);
            invalidate();
        } else {
            invalidate();
            postDelayed(cursorBlinkTask, BLINK_INTERVAL_MS);
        }
    }
}
