/*
 * Draws a highlight over one quadrant of the view, chosen by a quadrant index that
 * setSelectedPosition turns into a rectangle. onDraw outlines that rectangle, and the select mode
 * decides whether it adds only a corner tick or also a filled caption bar with a label and a
 * second tick. The label's text size is shrunk to fit once and then cached. Touches go to a
 * gesture helper, and scheduleAutoSelect starts a timed selection that runs only in primary mode
 * while interacting is false.
 */
package com.elrovio.camera.movingaverage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.statistics.AnalyticsAgent;

/**
 * 绘制SelectView
 */
public class BlurSelectedView extends View {

    private static final int STROKE_DP = 3;
    private static final int BAR_HEIGHT_DP = 32;

    private int textSizeDp = 14;
    private int mode;
    int selectedPosition;
    private Rect textBounds = new Rect();
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();
    RectF selectedRect;
    private int strokeWidthPx;
    private String label;
    private Bitmap tickFirst;
    private Bitmap tickSecond;
    private int textHeight;
    private GestureHelper gestureDetector;
    PositionSelectedListener positionListener;

    boolean autoAdvance = true;
    Handler handler = new Handler();
    Runnable autoSelectRunnable = new SelectionCycleTask(this);

    boolean interacting;

    public BlurSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DeviceUtils.dpToPxInt(14f));
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DeviceUtils.dpToPxInt(STROKE_DP));
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(R.color.color_fb5986));
        selectedRect = new RectF();
        strokeWidthPx = DeviceUtils.dpToPxInt(STROKE_DP);

        label = getResources().getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.moving_average_skin_smooth);

        tickFirst = BitmapFactory.decodeResource(getResources(),
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.moving_average_tick1);
        tickSecond = BitmapFactory.decodeResource(getResources(),
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.moving_average_tick2);
        gestureDetector = new GestureHelper(context, new QuadrantTapListener(this));
    }

    /**
     * Quadrants are 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, taken from the current
     * width and height, so this needs a laid-out view. The rectangle is inset by half the stroke
     * so the centred stroke stays inside the quadrant: a 1080 x 1080 view with a 9 px stroke gives
     * position 1 as 544.5, 4.5, 1075.5, 535.5.
     */
    final void setSelectedPosition(int position) {
        if (selectedRect == null) {
            selectedRect = new RectF();
        }
        switch (position) {
            case 0:
                selectedRect.set(0, 0, getWidth() / 2.f, getHeight() / 2.f);
                break;
            case 1:
                selectedRect.set(getWidth() / 2.f, 0, getWidth(), getHeight() / 2.f);
                break;
            case 2:
                selectedRect.set(0, getHeight() / 2.f, getWidth() / 2.f, getHeight());
                break;
            case 3:
                selectedRect.set(getWidth() / 2.f, getHeight() / 2.f, getWidth(), getHeight());
                break;
        }
        selectedRect.left += strokeWidthPx / 2.f;
        selectedRect.right -= strokeWidthPx / 2.f;
        selectedRect.top += strokeWidthPx / 2.f;
        selectedRect.bottom -= strokeWidthPx / 2.f;

        // postInvalidate lets this be called from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedRect == null) {
            return;
        }
        if (getWidth() <= 0) {
            return;
        }
        // Both branches reset the style to STROKE because the caption branch leaves the paint on
        // FILL after drawing its bar.
        if (mode == SelectMode.MODE_NONE) {
            strokePaint.setAlpha(255);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(selectedRect, strokePaint);
            // The tick sits 10 dp in from the rectangle's bottom-right corner.
            canvas.drawBitmap(tickFirst, selectedRect.right - tickFirst.getWidth() - DeviceUtils.dpToPxInt(10f), selectedRect.bottom - tickFirst.getHeight() - DeviceUtils.dpToPxInt(10f), null);
        } else {
            // 204 of 255 is about 80 percent opacity for both the outline and the caption bar.
            strokePaint.setAlpha(204);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(selectedRect, strokePaint);
            strokePaint.setStyle(Paint.Style.FILL);
            // The bar is BAR_HEIGHT_DP tall along the rectangle's bottom, inset half a stroke on
            // the sides and bottom so it fills only the inside of the outline.
            canvas.drawRect(selectedRect.left + strokeWidthPx / 2.f, selectedRect.bottom - DeviceUtils.dpToPxInt(BAR_HEIGHT_DP), selectedRect.right - strokeWidthPx / 2.f, selectedRect.bottom - strokeWidthPx / 2.f, strokePaint);
            measureText();
            // The baseline is centred in the bar by measured text height: a 96 px bar with 36 px
            // text puts it (96 - 36) / 2 = 30 px above the rectangle's bottom.
            canvas.drawText(label, selectedRect.left + DeviceUtils.dpToPxInt(15f), selectedRect.bottom - (DeviceUtils.dpToPxInt(BAR_HEIGHT_DP) - textHeight) / 2.f, textPaint);
            canvas.drawBitmap(tickSecond, selectedRect.right - tickFirst.getWidth() - DeviceUtils.dpToPxInt(15f), selectedRect.bottom - (tickFirst.getHeight() + (DeviceUtils.dpToPxInt(BAR_HEIGHT_DP) - tickFirst.getHeight()) / 2.f), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes to the gesture helper, and its result decides whether this view
        // keeps receiving the gesture.
        return gestureDetector.handleTouch(event);
    }

    public void setPositionSelectedListener(PositionSelectedListener l) {
        positionListener = l;
    }

    /**
     * Switching to the secondary mode turns autoAdvance off; other modes leave it unchanged.
     */
    public void setSelectMode(int mode) {
        this.mode = mode;
        if (mode == SelectMode.MODE_SECONDARY) {
            autoAdvance = false;
        }
    }

    public @interface SelectMode {
        int MODE_NONE = 0;
        int MODE_PRIMARY = 1;
        int MODE_SECONDARY = 2;
    }

    /**
     * Measures only once, since a positive textHeight returns early. While the label is at least
     * 35 percent of the view width (70 percent of half), the size drops by 3 dp and measuring
     * repeats; on a 1000 px wide view the label must come in under 350 px.
     */
    private void measureText() {
        if (textHeight > 0) {
            return;
        }
        textPaint.setTextSize(DeviceUtils.dpToPxInt(textSizeDp));
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        if (textBounds.width() >= (getWidth() / 2.f) * 0.7f) {
            textSizeDp -= 3;
            measureText();
        }
        textHeight = textBounds.height();
    }

    /**
     * Posted to the view's queue so it runs on the UI thread; it selects quadrant 0 and hands the
     * next step to autoSelectRunnable 500 ms later.
     */
    public void scheduleAutoSelect() {
        post(() -> {
            if (mode == SelectMode.MODE_PRIMARY && !interacting) {
                autoAdvance = false;
                setSelectedPosition(0);
                handler.postDelayed(autoSelectRunnable, 500);
            }
        });
    }

    final void reportTouch(String id) {
        // Logs an analytics key-value event whose value is the given id.
        AnalyticsAgent.logKeyValueEvent("movingAvg_beauty_touch", "点图片", id);
    }

    public interface PositionSelectedListener {
        /**
         * 当某一象限被选中
         *
         * @param position 某一象限的ID
         */
        void onPositionSelected(int position);
    }
}
