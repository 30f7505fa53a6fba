package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The shutter button of the camera screen: a tap takes a picture, a long press (where the callback
 * allows it) starts a recording. Capture mode 2 is video and draws a red centre.
 */
public class CameraButton extends View {

    static final int STATE_PRESSED = 1;
    static final int STATE_RECORDING = 2;
    static final int STATE_IDLE = 5;
    /** A recording is at most 15 seconds long, as the camera screen counts down. */
    static final long MAX_RECORD_MS = 15000L;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable resetRunnable = new ButtonResetRunnable(this);
    final PressAnimator pressAnimator = new PressAnimator();
    int state = STATE_IDLE;
    StateListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShutterCallback callback;
    private int captureMode;
    private long recordedMs;
    private boolean supportVideo = true;
    private final Runnable longPress = () -> {
        if (state == STATE_PRESSED && callback != null && callback.isLongPressEnabled()) {
            state = STATE_RECORDING;
            callback.onLongPressStart();
            invalidate();
        }
    };

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ShutterCallback callback) {
        this.callback = callback;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    /** Moves to the capture mode; the first value is kept for the switch animation's caller. */
    public void switchMode(int from, int mode) {
        captureMode = mode;
        invalidate();
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    /** Video capture mode: a long press records. */
    public boolean isRecordMode() {
        return captureMode == 2;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /** The hardware camera key takes a picture when it is let go. */
    public void handleCameraKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && isEnabled() && state == STATE_IDLE && callback != null) {
            callback.onTakePicture(0);
        }
    }

    /** The press shrink played when a capture starts. */
    public void playCaptureAnimation() {
        pressAnimator.start();
    }

    /** The parts recorded so far; the ring round the button fills with their length. */
    public void updateProgress(java.util.List<Long> parts) {
        long total = 0L;
        if (parts != null) {
            for (Long part : parts) {
                total += part;
            }
        }
        recordedMs = total;
        postInvalidate();
    }

    public void stopAnimation() {
        pressAnimator.reset();
        invalidate();
    }

    /** Back to the idle state after a capture that did not start. */
    public void resetState() {
        post(resetRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    /** Touches on the button, or handed on from the preview. */
    public void handleTouch(MotionEvent event) {
        if (!isEnabled()) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state = STATE_PRESSED;
                pressAnimator.start();
                if (supportVideo) {
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                pressAnimator.reset();
                if (state == STATE_PRESSED) {
                    state = STATE_IDLE;
                    if (callback != null) {
                        callback.onTakePicture(0);
                    }
                } else if (state == STATE_RECORDING) {
                    if (callback != null) {
                        callback.onLongPressEnd();
                    }
                    resetState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                if (state == STATE_RECORDING && callback != null) {
                    callback.onLongPressEnd();
                }
                resetState();
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * (1f - 0.1f * pressAnimator.value);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.12f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.94f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(captureMode == 2 || isRecording() ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, radius * (isRecording() ? 0.5f : 0.78f), paint);
        if (recordedMs > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            float inset = radius * 0.06f;
            canvas.drawArc(new RectF(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset),
                    -90f, 360f * Math.min(1f, recordedMs / (float) MAX_RECORD_MS), false, paint);

        }

    }

    /** The press shrink of the button. */
    final class PressAnimator {
        float value;
        private ValueAnimator animator;

        void start() {
            reset();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(100L);
            animator.addUpdateListener(a -> {
                value = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        void reset() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            value = 0f;
        }
    }

    /** Told when the button is back in its idle state. */
    interface StateListener {
        void onStateReset();
    }

    /** What the shutter does on the camera screen. */
    public interface ShutterCallback {
        void onTakePicture(int shutterType);

        boolean isLongPressEnabled();

        void onLongPressStart();

        void onLongPressEnd();

        boolean onSwitchCamera(boolean front, boolean init);

        boolean canSwitchCamera();
    }
}
