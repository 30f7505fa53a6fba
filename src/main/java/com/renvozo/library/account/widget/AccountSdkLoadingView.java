/*
 * Draws an animated loading indicator made of six round-capped arcs, two each in blue, purple and
 * pink, on one shared circle. Each arc has a leading-edge animator and a trailing-edge animator,
 * both running from -90 to 270 degrees, so the arc grows out from the top, runs once around the
 * circle and closes up again. initView builds every animator and chains them in one AnimatorSet,
 * which start() launches. While running is true, onDraw keeps invalidating, so each frame reads
 * the twelve angle fields the animations move. stop() puts all angles back to -90, ends the redraw
 * loop and cancels the set.
 */
package com.renvozo.library.account.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.renvozo.library.device.DeviceUtils;

/**
 * 自定义 Loading
 *
 */
public class AccountSdkLoadingView extends View {

    /**
     * Shared bounds for all six arcs; it stays empty until onSizeChanged runs, so nothing visible
     * is drawn before the first layout.
     */
    private RectF arcBounds = new RectF();

    /**
     * The three paints are created only in the setup...Set1 methods, so those must run before any
     * draw; the Set2 arcs reuse the same paints.
     */
    private Paint bluePaint;
    private Paint purplePaint;
    private Paint pinkPaint;

    /**
     * 动画：蓝色弧 1、第一段
     */
    private ValueAnimator blueSweep1;
    /**
     * 动画：蓝色弧 1、第二段开始前的计时
     */
    private ValueAnimator blueFade1;
    /**
     * 动画：蓝色弧 1、第二段
     */
    private ValueAnimator blueTail1;
    /**
     * 动画：蓝色弧 2、第一段
     */
    private ValueAnimator blueSweep2;
    /**
     * 动画：蓝色弧 2、第二段开始前的计时
     */
    private ValueAnimator blueFade2;
    /**
     * 动画：蓝色弧 2、第二段
     */
    private ValueAnimator blueTail2;

    /**
     * 动画：紫色弧 1、第一段
     */
    private ValueAnimator purpleSweep1;
    /**
     * 动画：紫色弧 1、第二段开始前的计时
     */
    private ValueAnimator purpleFade1;
    /**
     * 动画：紫色弧 1、第二段
     */
    private ValueAnimator purpleTail1;
    /**
     * 动画：紫色弧 2、第一段
     */
    private ValueAnimator purpleSweep2;
    /**
     * 动画：紫色弧 2、第二段开始前的计时
     */
    private ValueAnimator purpleFade2;
    /**
     * 动画：紫色弧 2、第二段
     */
    private ValueAnimator purpleTail2;

    /**
     * 动画：粉色弧 1、第一段
     */
    private ValueAnimator pinkSweep1;
    /**
     * 动画：粉色弧 1、第二段开始前的计时
     */
    private ValueAnimator pinkFade1;
    /**
     * 动画：粉色弧 1、第二段
     */
    private ValueAnimator pinkTail1;
    /**
     * 动画：粉色弧 2、第一段
     */
    private ValueAnimator pinkSweep2;
    /**
     * 动画：粉色弧 2、第二段开始前的计时
     */
    private ValueAnimator pinkFade2;
    /**
     * 动画：粉色弧 2、第二段
     */
    private ValueAnimator pinkTail2;

    /**
     * 紫色弧 1 开始前的延时
     */
    private ValueAnimator introFadeA;
    /**
     * 粉色弧 1 开始前的延时
     */
    private ValueAnimator introFadeB;

    /**
     * Built once in initView and reused by every start() call; package-private, so other classes
     * in this package can reach it.
     */
    AnimatorSet animatorSet;
    /**
     * Blocks a second start() while the set is already playing, and keeps onDraw's invalidate loop
     * going until stop() clears it.
     */
    private boolean running = false;
    /**
     * The value 12 is only a placeholder; initView replaces it with 4dp in pixels before the first
     * size change can read it.
     */
    private int strokeInset = 12;

    /**
     * Arc angles in degrees, measured clockwise from 3 o'clock, so -90 is 12 o'clock; they are
     * package-private, not private, so other classes in this package can write them. onDraw sweeps
     * abs(end - start) from start, e.g. start -90 and end 90 draws a half circle down the right
     * side.
     */
    float blueStart1;
    float blueEnd1;
    float blueStart2;
    float blueEnd2;
    float purpleStart1;
    float purpleEnd1;
    float purpleStart2;
    float purpleEnd2;
    float pinkStart1;
    float pinkEnd1;
    float pinkStart2;
    float pinkEnd2;

    /**
     * Instantiates a new Accountsdk loading view.
     *
     * @param context the context
     */
    public AccountSdkLoadingView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new Accountsdk loading view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AccountSdkLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Instantiates a new Accountsdk loading view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public AccountSdkLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Start.
     */
    public void start() {
        // A repeat call while running returns at once, so the set is never restarted partway
        // through.
        if (running) {
            return;
        }

        running = true;
        // Starts the redraw loop right away, because the set only begins moving the angles after
        // its 320 ms start delay.
        invalidate();
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Pink is drawn first and blue last in each pair, so where arcs overlap, blue is on top
        // and pink underneath.
        canvas.drawArc(arcBounds, pinkStart1, Math.abs(pinkEnd1 - pinkStart1), false, pinkPaint);
        canvas.drawArc(arcBounds, purpleStart1, Math.abs(purpleEnd1 - purpleStart1), false, purplePaint);
        canvas.drawArc(arcBounds, blueStart1, Math.abs(blueEnd1 - blueStart1), false, bluePaint);

        canvas.drawArc(arcBounds, pinkStart2, Math.abs(pinkEnd2 - pinkStart2), false, pinkPaint);
        canvas.drawArc(arcBounds, purpleStart2, Math.abs(purpleEnd2 - purpleStart2), false, purplePaint);
        canvas.drawArc(arcBounds, blueStart2, Math.abs(blueEnd2 - blueStart2), false, bluePaint);

        // Asking for another frame from inside onDraw redraws the view continuously; once stop()
        // clears the flag, the loop ends after the current frame.
        if (running) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the circle by strokeInset on every side; e.g. a 100x100 view with a 12 px inset
        // gives the rect (12, 12, 88, 88). The arc is stretched to an oval if the view is not
        // square.
        arcBounds.set(strokeInset, strokeInset, w - strokeInset, h - strokeInset);
    }

    private void setupBlueSet1() {
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        bluePaint.setColor(Color.parseColor("#02C0F7"));
        bluePaint.setStrokeWidth(12);
        bluePaint.setStyle(Paint.Style.STROKE);

        // Moves the leading edge: a 400 ms full turn that speeds up and then slows down, with its
        // update listener built around this view.
        blueSweep1 = new ValueAnimator();
        blueSweep1.setInterpolator(new AccelerateDecelerateInterpolator());
        blueSweep1.setDuration(400);
        // -90 to 270 is exactly 360 degrees, so each edge ends where it started, at the top of the
        // circle.
        float start1 = -90;
        float end1 = 270;
        // The values are boxed Floats, so the animator interpolates them as floats.
        blueSweep1.setObjectValues(start1, end1);
        blueSweep1.addUpdateListener(new BlueEnd1Updater(this));

        // Holds no listener and only counts 120 ms; the set uses its end as the moment the
        // trailing edge blueTail1 starts.
        blueFade1 = new ValueAnimator();
        blueFade1.setFloatValues(0, 1);
        blueFade1.setDuration(120);

        // The trailing edge covers the same -90 to 270 path but starts later and runs longer (440
        // ms), so it catches up with the leading edge only at the end, and the arc shrinks back to
        // nothing.
        blueTail1 = new ValueAnimator();
        blueTail1.setInterpolator(new AccelerateDecelerateInterpolator());
        blueTail1.setDuration(440);
        blueTail1.setObjectValues(start1, end1);
        blueTail1.addUpdateListener(new BlueStart1Updater(this));
    }

    private void setupBlueSet2() {
        blueSweep2 = new ValueAnimator();
        blueSweep2.setInterpolator(new AccelerateDecelerateInterpolator());
        blueSweep2.setDuration(400);
        float start = -90;
        float end = 270;
        blueSweep2.setObjectValues(start, end);
        blueSweep2.addUpdateListener(new BlueEnd2Updater(this));

        blueFade2 = new ValueAnimator();
        blueFade2.setFloatValues(0, 1);
        // This blue timer lasts 160 ms, against 120 ms for every other Fade timer, so the second
        // blue arc starts its tail later than the first.
        blueFade2.setDuration(160);

        blueTail2 = new ValueAnimator();
        blueTail2.setInterpolator(new AccelerateDecelerateInterpolator());
        blueTail2.setDuration(440);
        blueTail2.setObjectValues(start, end);
        blueTail2.addUpdateListener(new BlueStart2Updater(this));
    }

    private void setupPinkSet1() {
        pinkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkPaint.setStrokeCap(Paint.Cap.ROUND);
        pinkPaint.setColor(Color.parseColor("#F84990"));
        pinkPaint.setStrokeWidth(12);
        pinkPaint.setStyle(Paint.Style.STROKE);

        pinkSweep1 = new ValueAnimator();
        pinkSweep1.setInterpolator(new AccelerateDecelerateInterpolator());
        pinkSweep1.setDuration(400);
        float start1 = -90;
        float end1 = 270;
        pinkSweep1.setObjectValues(start1, end1);
        pinkSweep1.addUpdateListener(new PinkEnd1Updater(this));

        pinkFade1 = new ValueAnimator();
        pinkFade1.setFloatValues(0, 1);
        pinkFade1.setDuration(120);

        pinkTail1 = new ValueAnimator();
        pinkTail1.setInterpolator(new AccelerateDecelerateInterpolator());
        // Pink and purple tails run 480 ms, against 440 ms for blue.
        pinkTail1.setDuration(480);
        pinkTail1.setObjectValues(start1, end1);
        pinkTail1.addUpdateListener(new PinkStart1Updater(this));
    }

    private void setupPinkSet2() {
        pinkSweep2 = new ValueAnimator();
        pinkSweep2.setInterpolator(new AccelerateDecelerateInterpolator());
        pinkSweep2.setDuration(400);
        float start = -90;
        float end = 270;
        pinkSweep2.setObjectValues(start, end);
        pinkSweep2.addUpdateListener(new PinkEnd2Updater(this));

        pinkFade2 = new ValueAnimator();
        pinkFade2.setFloatValues(0, 1);
        pinkFade2.setDuration(120);

        pinkTail2 = new ValueAnimator();
        pinkTail2.setInterpolator(new AccelerateDecelerateInterpolator());
        pinkTail2.setDuration(480);
        pinkTail2.setObjectValues(start, end);
        pinkTail2.addUpdateListener(new PinkStart2Updater(this));
    }

    private void setupPurpleSet1() {
        purplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        purplePaint.setStrokeCap(Paint.Cap.ROUND);
        purplePaint.setColor(Color.parseColor("#784FFF"));
        purplePaint.setStrokeWidth(12);
        purplePaint.setStyle(Paint.Style.STROKE);

        purpleSweep1 = new ValueAnimator();
        purpleSweep1.setInterpolator(new AccelerateDecelerateInterpolator());
        purpleSweep1.setDuration(400);
        float start1 = -90;
        float end1 = 270;
        purpleSweep1.setObjectValues(start1, end1);
        purpleSweep1.addUpdateListener(new PurpleEnd1Updater(this));

        purpleFade1 = new ValueAnimator();
        purpleFade1.setFloatValues(0, 1);
        purpleFade1.setDuration(120);

        purpleTail1 = new ValueAnimator();
        purpleTail1.setInterpolator(new AccelerateDecelerateInterpolator());
        purpleTail1.setDuration(480);
        purpleTail1.setObjectValues(start1, end1);
        purpleTail1.addUpdateListener(new PurpleStart1Updater(this));
    }

    private void setupPurpleSet2() {
        purpleSweep2 = new ValueAnimator();
        purpleSweep2.setInterpolator(new AccelerateDecelerateInterpolator());
        purpleSweep2.setDuration(400);
        float start = -90;
        float end = 270;
        purpleSweep2.setObjectValues(start, end);
        purpleSweep2.addUpdateListener(new PurpleEnd2Updater(this));

        purpleFade2 = new ValueAnimator();
        purpleFade2.setFloatValues(0, 1);
        purpleFade2.setDuration(120);

        purpleTail2 = new ValueAnimator();
        purpleTail2.setInterpolator(new AccelerateDecelerateInterpolator());
        purpleTail2.setDuration(480);
        purpleTail2.setObjectValues(start, end);
        purpleTail2.addUpdateListener(new PurpleStart2Updater(this));
    }

    /**
     * 停止并复位
     */
    public void stop() {
        // The angles are reset first, so any frame drawn after this shows six zero-length arcs at
        // the top.
        resetAngles();
        running = false;
        try {
            removePinkListeners();
            removePurpleListeners();
            removeBlueListeners();
            // The set's own listeners are removed before cancel(), so the listener attached in
            // initView is not told about this cancel or the end that follows it. Any exception
            // here is printed rather than thrown back to the caller.
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every start and end is put at -90, so each sweep abs(end - start) becomes 0; initView calls
     * this before any animator exists.
     */
    final void resetAngles() {
        blueStart1 = -90;
        blueEnd1 = -90;
        blueStart2 = -90;
        blueEnd2 = -90;
        purpleStart1 = -90;
        purpleEnd1 = -90;
        purpleStart2 = -90;
        purpleEnd2 = -90;
        pinkStart1 = -90;
        pinkEnd1 = -90;
        pinkStart2 = -90;
        pinkEnd2 = -90;
    }

    /**
     * Each animator is null-checked, so this can run even if setup did not finish.
     */
    private void removeBlueListeners() {
        if (blueSweep1 != null) {
            blueSweep1.removeAllListeners();
        }

        if (blueTail1 != null) {
            blueTail1.removeAllListeners();
        }

        if (blueSweep2 != null) {
            blueSweep2.removeAllListeners();
        }

        if (blueTail2 != null) {
            blueTail2.removeAllListeners();
        }
    }

    private void removePinkListeners() {
        if (pinkSweep1 != null) {
            pinkSweep1.removeAllListeners();
        }

        if (pinkTail1 != null) {
            pinkTail1.removeAllListeners();
        }

        if (pinkSweep2 != null) {
            pinkSweep2.removeAllListeners();
        }

        if (pinkTail2 != null) {
            pinkTail2.removeAllListeners();
        }
    }

    private void removePurpleListeners() {
        if (purpleSweep1 != null) {
            purpleSweep1.removeAllListeners();
        }

        if (purpleTail1 != null) {
            purpleTail1.removeAllListeners();
        }

        if (purpleSweep2 != null) {
            purpleSweep2.removeAllListeners();
        }

        if (purpleTail2 != null) {
            purpleTail2.removeAllListeners();
        }
    }

    private void initView(Context context) {
        // The inset must be known before the first onSizeChanged, which reads it to size the
        // circle.
        strokeInset = DeviceUtils.dpToPxInt(context, 4.0F);
        resetAngles();
        setupBlueSet1();
        setupBlueSet2();
        setupPurpleSet1();
        setupPurpleSet2();
        setupPinkSet1();
        setupPinkSet2();

        // introFadeA and introFadeB are timers with no listeners; their ends (40 ms and 80 ms)
        // start the first purple and first pink arcs.
        introFadeA = new ValueAnimator();
        introFadeA.setFloatValues(0, 1);
        introFadeA.setDuration(40);

        introFadeB = new ValueAnimator();
        introFadeB.setFloatValues(0, 1);
        introFadeB.setDuration(80);

        animatorSet = new AnimatorSet();
        // All offsets below are counted from the end of this 320 ms delay.
        animatorSet.setStartDelay(320);
        // At 0 ms, blueSweep1 starts together with the three timers it needs: blueFade1 and the
        // two intro timers.
        animatorSet.play(blueSweep1).with(blueFade1).with(introFadeA).with(introFadeB);
        // The blue tail starts at 120 ms and ends at 560 ms, 160 ms after its head has finished.
        animatorSet.play(blueTail1).after(blueFade1);
        // Purple starts at 40 ms and its tail at 160 ms; on the next pair of lines pink starts at
        // 80 ms and its tail at 200 ms, which staggers the three colors.
        animatorSet.play(purpleSweep1).with(purpleFade1).after(introFadeA);
        animatorSet.play(purpleTail1).after(purpleFade1);
        animatorSet.play(pinkSweep1).with(pinkFade1).after(introFadeB);
        animatorSet.play(pinkTail1).after(pinkFade1);

        // Each second arc starts its head as its first head ends: blue at 400 ms, purple at 440
        // ms, pink at 480 ms. Its tail follows its own timer, so blue, purple and pink tails begin
        // at 560, 560 and 600 ms, and the last one ends at 1080 ms.
        animatorSet.play(blueSweep2).with(blueFade2).after(blueSweep1);
        animatorSet.play(blueTail2).after(blueFade2);
        animatorSet.play(purpleSweep2).with(purpleFade2).after(purpleSweep1);
        animatorSet.play(purpleTail2).after(purpleFade2);
        animatorSet.play(pinkSweep2).with(pinkFade2).after(pinkSweep1);
        animatorSet.play(pinkTail2).after(pinkFade2);

        // The set's listener holds this view; stop() removes it before cancelling.
        animatorSet.addListener(new LoadingAnimEndListener(this));
    }
}
