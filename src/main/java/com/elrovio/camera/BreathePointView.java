/*
 * A label with a fixed width of 42dp that draws a coloured dot at its left edge and an m:ss time
 * beside it. The state field decides what is drawn: hidden draws only the TextView's own content,
 * breathing pulses the dot's alpha, and stopped leaves the dot fully opaque. setSeconds and reset
 * change the time text and redraw, and setRatioStyle picks the text colour.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;

import java.util.Locale;

public class BreathePointView extends TextView {


    private static final int STATE_HIDDEN = 0;
    private static final int STATE_BREATHING = 1;
    private static final int STATE_STOPPED = 2;
    private String timeText = "0:00";
    /**
     * Holds one of STATE_HIDDEN, STATE_BREATHING or STATE_STOPPED, and starts hidden.
     */
    private int state = 0;
    private int radius;
    private Paint circlePaint;
    private TextPaint textPaint;
    private ValueAnimator breatheAnimator;
    private int textX;
    private int textY;
    private int ratioStyle;

    public BreathePointView(Context context) {
        this(context, null);
    }

    private void initPaints(Context context) {
        // The radius is in pixels, rounded from 2.5dp. onDraw puts the dot's centre x at the
        // radius, so the dot touches the left edge.
        radius = Math.round(DeviceUtils.dpToPx(2.5f));
        textX = DeviceUtils.dpToPxInt(10.0f);
        // onSizeChanged sets the real value once the height is known.
        textY = 0;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(0xFFFB5986);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DeviceUtils.dpToPxInt(12.0f));
    }

    public void startBreathing() {
        state = STATE_BREATHING;
        if (breatheAnimator == null) {
            // Alpha goes from 0.3 to 1.0 and back within each one-second cycle and repeats until
            // cancelled; the animator is built once and reused by later calls.
            breatheAnimator = ValueAnimator.ofFloat(0.3f, 1.0f, 0.3f);
            breatheAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            breatheAnimator.addUpdateListener(animation -> {
                float percent = (float) animation.getAnimatedValue();
                circlePaint.setAlpha(Math.round(percent * 255));
                postInvalidate();
            });
        }

        breatheAnimator.start();
    }

    public void stopBreathing() {
        // A hidden view stays hidden; otherwise the dot is frozen fully opaque.
        if (state == STATE_HIDDEN) {
            return;
        }
        state = STATE_STOPPED;
        if (breatheAnimator != null) {
            breatheAnimator.cancel();
            clearAnimation();
        }
        circlePaint.setAlpha(255);
    }

    public void reset() {
        state = STATE_HIDDEN;
        timeText = "0:00";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state != STATE_HIDDEN) {
            canvas.drawCircle(radius, getHeight() / 2, radius, circlePaint);
            canvas.drawText(timeText, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(DeviceUtils.dpToPxInt(42.0f), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the text vertically, because ascent is negative. For example, h=40, ascent=-11
        // and descent=3 give 20 - (-8)/2 = 24.
        textY = Math.round(h / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
    }

    public void setSeconds(float seconds) {
        // Fractions are truncated: 125.7 gives 125 seconds, which is minute 2 and sec 5, so the
        // text is "2:05". Minutes are not capped, so 3600 gives "60:00".
        int i = (int) seconds;
        int minute = i / 60;
        int sec = i % 60;
        // An English locale keeps the zero-padded seconds in ASCII digits.
        timeText = minute + ":" + String.format(new Locale("en"), "%02d", sec);
        invalidate();
    }

    public BreathePointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathePointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

    public void setRatioStyle(int ratioStyle) {
        this.ratioStyle = ratioStyle;
        // Styles 3 and 1 use white text, and any other value uses black.
        if (this.ratioStyle == 3) {
            textPaint.setColor(Color.WHITE);
        } else if (this.ratioStyle == 1) {
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(Color.BLACK);
        }
        invalidate();
    }

}
