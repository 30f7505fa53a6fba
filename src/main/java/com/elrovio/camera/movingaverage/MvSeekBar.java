/*
 * Draws a horizontal track with evenly spaced dots and a round thumb, and moves the thumb between
 * dots either by finger or by scripted playback. Touch goes through GestureHelper: a press stops
 * playback, a scroll drags the thumb and selects a dot it lands on, and lifting animates to the
 * nearest dot. Two scripted modes share the handler, the stopped flag and the single
 * ValueAnimator. playSteps walks a given list of dot indices, and startAnimation steps one dot at
 * a time, bouncing at the ends, until a target index and direction are reached. Index changes go
 * to an IndexListener without repeats, and sequence ends and drag starts go to a StepListener.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;

public class MvSeekBar extends View {

    /**
     * Set to null by cancelAnimations and recreated by startAnimation and playSteps.
     */
    Handler handler;
    /**
     * Set by cancelAnimations and cleared by startAnimation and playSteps; while it is set, both
     * step loops stop without reporting a sequence end.
     */
    boolean stopped;// 是否已经停止
    /**
     * Current travel direction for advanceStep; it flips when the next dot would lie past either
     * end.
     */
    boolean forward; // 方向
    /**
     * Set before each animation starts, so notifyIndexChanged reports the dot being moved to once
     * the animation ends.
     */
    int selectedIndex; // 当前已经固定到的点

    private int stepCount = 5;// 点数
    private int[] stepValues; // playSteps() 依次播放的点
    private int stepCursor; // stepValues 中当前播放到的位置

    /**
     * Starts at -1, so the first notifyIndexChanged for any real dot always reaches the listener.
     */
    private int lastNotifiedIndex = UNSET_INDEX; // 上次通知给 listener 的点
    private static int UNSET_INDEX = -1;

    /**
     * advanceStep stops only once forward and selectedIndex both equal these two values.
     */
    boolean targetForward; // 目标方向
    int targetIndex; // 目标点

    private float stepWidth; // 点与点之间的距离
    private float paddingX; // 整体与边框间的距离
    private float trackStrokeWidth; // 线宽
    private float thumbX, thumbRadius, thumbStroke;
    private Paint trackPaint, dotPaint, thumbPaint;
    private IndexListener indexListener;
    StepListener stepListener;

    private ValueAnimator animator; // 点位移动动画
    private GestureHelper gestureDetector;
    /**
     * Dot where the highlighted segment begins; the thumb is placed on it only in onSizeChanged,
     * so setOriIndex alone neither moves the thumb nor redraws.
     */
    private int originIndex;

    public MvSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float w = getWidth(), h = getHeight();
        final float l = paddingX, r = w - l, m = h / 2;
        // draw line 背景条
        trackPaint.setStrokeWidth(trackStrokeWidth);
        // Colors are set on every draw because the same paints are recolored later in the frame
        // for the highlighted segment and the thumb outline.
        trackPaint.setColor(getResources().getColor(R.color.mv_seekbar_track));
        canvas.drawLine(l, m, r, m, trackPaint);

        // draw dots
        dotPaint.setColor(getResources().getColor(R.color.mv_seekbar_dot));
        for (int i = 0; i < stepCount; i++) {
            canvas.drawCircle(i * stepWidth + paddingX, m, DeviceUtils.dpToPxInt(2.0F), dotPaint);
        }
        // draw thumb track 起点与 thumb 之间的线条
        trackPaint.setColor(getResources().getColor(R.color.color_fb5986));
        // Highlighted segment from the origin dot to the thumb; it runs leftward when the thumb is
        // left of the origin.
        canvas.drawLine(originIndex * stepWidth + paddingX, m, thumbX, m, trackPaint);
        // draw thumb
        canvas.drawCircle(thumbX, m, thumbRadius + thumbStroke, thumbPaint);
        // draw thumb border

        dotPaint.setColor(getResources().getColor(R.color.color_fb5986));
        // The same circle is drawn again with the stroke-style dot paint, which gives the white
        // fill a colored outline.
        canvas.drawCircle(thumbX, m, thumbRadius + thumbStroke, dotPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingX = getHeight() / 2.f; // 内间距
        // With a 500x100 view, paddingX is 50 and stepWidth is (500 - 100) / 4 = 100, so the dots
        // sit at x = 50, 150, 250, 350 and 450.
        stepWidth = (getWidth() - paddingX * 2) * 1.f / (stepCount - 1);// stepCount - 1 段，两边各留 paddingX
        thumbX = paddingX + originIndex * stepWidth;
        // For a height of 100 this is 20; settleIndex uses it as the snap distance around each
        // dot.
        thumbRadius = getHeight() / 2.f * .4f;// 点的圆尺寸
        trackStrokeWidth = getHeight() * .18f; // 线宽
    }

    public void setListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    public void setOriIndex(int pos) {
        this.originIndex = pos;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the event unconsumed, so GestureHelper never sees
        // multi-finger events.
        if (event.getPointerCount() > 1) { // 多指放弃处理
            return false;
        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The handler is cleared before the animator is cancelled, so the animator's cancel and end
     * callbacks find handler null and schedule no further step. Playback resumes only through
     * startAnimation or playSteps, which recreate the handler.
     */
    final void cancelAnimations() {
        stopped = true; // 设置停止动画
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.mv_seekbar_track));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(getResources().getColor(R.color.mv_seekbar_dot));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(DeviceUtils.dpToPxInt(1.0F));

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        thumbStroke = DeviceUtils.dpToPxInt(1.0F);

        // Created here so the step loops can post right away; cancelAnimations may later set it to
        // null.
        handler = new Handler();

        gestureDetector = new GestureHelper(getContext(), new GestureHelper.GestureListener() {


            @Override
            public boolean onMajorFingerDown(MotionEvent e) {
                // The step listener is told first; then any scripted playback and running thumb
                // animation is stopped, so the finger alone drives the thumb.
                notifyDragStart();
                cancelAnimations();
                if (!isThumbHit(e.getX(), e.getY())) { // 没有按在 thumb 上时直接跳到按下位置
                    setThumbX(e.getX());
                }
                return true;
            }

            @Override
            public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setThumbX(e2.getX());
                // During a drag a dot is selected only when the thumb is within thumbRadius of it;
                // between dots the previous selection stays.
                settleIndex();
                return true;
            }

            @Override
            public boolean onMajorFingerUp(MotionEvent e) {
                // settleToNearest updates selectedIndex at once, so the release callback gets the
                // snapped dot even though the snap animation is still running.
                settleToNearest();
                notifyIndexReleased();
                return true;
            }
        });
    }

    final void notifyDragStart() {
        if (stepListener != null) {
            stepListener.onDragStart();
        }
    }

    // 设置 thumbX，限制在两端之间
    private void setThumbX(float x) {
        // Clamped to the centers of the first and last dots, so the thumb never leaves the track.
        thumbX = x;
        if (thumbX > getWidth() - paddingX) {
            thumbX = getWidth() - paddingX;
        } else if (thumbX < paddingX) {
            thumbX = paddingX;
        }
        invalidate();
    }

    // 触摸点是否落在 thumb 上
    private boolean isThumbHit(float x, float y) {
        RectF rect = new RectF();
        // The hit area is a square as wide as the view is tall, centered on the thumb; presses
        // outside it make the thumb jump to the press position.
        rect.set(thumbX - getHeight() / 2.0F, 0, thumbX + getHeight() / 2.0F, getHeight());
        return rect.contains(x, y);
    }

    /**
     * Each call advances stepCursor by one. For {2, 4, 0}, the thumb goes to 4, waits 500 ms after
     * that animation ends, then goes to 0; the next call finds index 3 past the end and reports
     * the end of the sequence.
     */
    final void playNextStep() {
        int index = stepCursor + 1;
        if (stepValues == null || stepValues.length == 0 || index >= stepValues.length || stopped) {
            handler.removeCallbacksAndMessages(null);
            // A null or empty array or a set stopped flag also ends playback, but
            // onStepSequenceEnd runs only when not stopped, so a cancel never triggers a replay.
            if (stepListener != null && !stopped) {
                stepListener.onStepSequenceEnd();
            }
        } else {
            stepCursor = index;
            final int ni = stepValues[stepCursor];
            selectedIndex = ni;
            animateToIndex(ni, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    notifyIndexChanged();
                    if (handler != null) {
                        // handler is null after cancelAnimations, and that is what ends this chain
                        // after a cancel.
                        handler.postDelayed(() -> playNextStep(), 500L);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
    }

    final void advanceStep() {
        // Example with five dots: at index 4 moving forward, neighborIndex returns 4, so the
        // direction flips and the thumb moves to 3.
        int index = neighborIndex(forward);
        if (index == selectedIndex) { // 已达到头尾
            forward = !forward;
            index = neighborIndex(forward);
        }
        final int ni = index;
        selectedIndex = ni;

        animateToIndex(ni, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyIndexChanged();
                // Both direction and index must match. With targetIndex 2 and targetForward false,
                // passing 2 while moving forward does not stop the walk; the thumb goes on to the
                // end, turns, and stops at 2 on the way back.
                if (forward == targetForward && selectedIndex == targetIndex) {// 到达目标点
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        if (stepListener != null && !stopped) {
                            stepListener.onStepSequenceEnd();
                        }
                    }
                } else { // 继续下一步
                    if (handler != null) {
                        handler.postDelayed(() -> advanceStep(), 500L);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * 指定方向上相邻的点下标，已到头尾时返回当前下标
     */
    private int neighborIndex(boolean forward) {
        int x = forward ? selectedIndex + 1 : selectedIndex - 1;
        // For example, selectedIndex 0 going backward gives -1, which is replaced by 0;
        // advanceStep treats an unchanged index as the signal to turn around.
        if (forward ? x >= stepCount : x <= -1) {
            x = selectedIndex;
        }
        return x;
    }

    final void settleToNearest() {
        selectedIndex = nearestIndex();
        animateToIndex(selectedIndex, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyIndexChanged();
            }
        });
    }

    private int nearestIndex() {
        final float start = paddingX;
        // Truncation gives the dot at or left of the thumb, and then the closer of that dot and
        // the next one wins, with ties going left. With stepWidth 100 and paddingX 50, thumbX 180
        // gives x = 1 and distances 30 and 70, so the result is 1; thumbX 210 gives distances 60
        // and 40, so the result is 2.
        int x = (int) ((thumbX - start) / stepWidth);
        final float index0X = x * stepWidth + start, index1X = index0X + stepWidth;
        final float distTo0 = Math.abs(index0X - thumbX);
        return distTo0 == 0
                || distTo0 <= Math.abs(index1X - thumbX)
                ? x : x + 1;
    }

    // thumb 落在某个点的半径内时选中该点
    final void settleIndex() {
        final float start = paddingX;
        // With paddingX 50, stepWidth 100 and thumbRadius 20, thumbX 165 lies within 130..170 and
        // selects 1. thumbX 200 lies in neither window, so selectedIndex stays as it was and
        // nothing new is reported.
        final int x = (int) ((thumbX - start) / stepWidth);
        final float indexX = x * stepWidth + start;
        final float nextIndex = indexX + stepWidth;
        if (thumbX >= indexX - thumbRadius && thumbX <= indexX + thumbRadius) {
            selectedIndex = x;
        } else if (thumbX >= nextIndex - thumbRadius && thumbX <= nextIndex + thumbRadius) {
            selectedIndex = x + 1;
        }
        notifyIndexChanged();
    }

    final void notifyIndexReleased() {
        if (indexListener != null) {
            indexListener.onIndexReleased(selectedIndex);
        }
    }

    final void notifyIndexChanged() {
        // Only a change from the last reported index is passed on, so repeated calls during a drag
        // or after each animation report each dot once.
        if (selectedIndex != lastNotifiedIndex) {
            lastNotifiedIndex = selectedIndex;
            if (indexListener != null) {
                indexListener.onIndexChanged(selectedIndex);
            }
        }
    }

    /**
     * @param index    目标点下标 从0开始
     * @param listener 动画监听，为空时使用较短的动画时长
     */
    private void animateToIndex(int index, AnimatorListenerAdapter listener) {
        // The target x is the dot's fraction of the track length times that length, plus the left
        // padding, which matches the dot positions in onDraw.
        float x = index * 1f / (stepCount - 1);
        float nx = x * (getWidth() - paddingX * 2) + paddingX; // index相对整体位置
        float diff = nx - thumbX; // 相对总位置偏移量
        // A request made while an animation is still running is dropped, listener included, so at
        // most one thumb animation runs at a time; callers have already set selectedIndex by then.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // When the thumb is already on the target, the change is reported right away; the
        // zero-length animation still runs and its listener still fires.
        if (diff == 0) {
            notifyIndexChanged();
        }

        boolean isHasAnim = listener != null;
        int duration = isHasAnim ? 500 : 250;
        animator = ValueAnimator.ofFloat(thumbX, nx).setDuration(duration);
        animator.addUpdateListener(animation -> {
            thumbX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(listener);
        animator.start();
    }

    public void cancelAndSettle() {
        // Cancelling first also stops the running animator, so the isRunning check in
        // animateToIndex does not drop the settle animation.
        cancelAnimations();// 停止动画
        settleToNearest();// 回到稳定位置
    }

    public void startAnimation(int index, boolean isReverse) {
        // Re-arms after a cancel and recreates a handler cleared by cancelAnimations.
        stopped = false;
        if (handler == null) {
            handler = new Handler();
        }
        // The isReverse argument is stored as the direction that forward must match at the end;
        // selectedIndex and forward keep their current values as the starting point.
        targetForward = isReverse;
        targetIndex = index;
        // Deferred with View.post, so the first step runs on the UI thread after this call
        // returns.
        post(() -> advanceStep());
    }

    public void playSteps(int[] stepValues) {
        this.stepValues = stepValues;
        // The first value is the dot the thumb starts on, so playback begins with the second.
        stepCursor = 0;
        stopped = false;
        if (handler == null) {
            handler = new Handler();
        }
        post(() -> {
            // Does nothing after a cancel made before this runs, because handler is null or stopped is set.
            if (handler != null && !stopped) {
                // Clears steps still pending from an earlier sequence, so two sequences do not run
                // interleaved.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> playNextStep(), 500L);
            }
        });
    }


    public interface StepListener {
        void onStepSequenceEnd();

        void onDragStart();
    }

    public interface IndexListener {
        void onIndexChanged(int index);

        void onIndexReleased(int index);
    }
}
