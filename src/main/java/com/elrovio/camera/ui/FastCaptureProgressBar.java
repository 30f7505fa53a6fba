/*
 * A view that draws a pie wedge starting at 12 o'clock: over one cycle it fills the circle
 * clockwise, over the next it clears clockwise, and this repeats until stopped. A ValueAnimator
 * repeating from 0 to 1 drives onAnimationUpdate, which turns the fraction into sweepAngle, using
 * cycleCount to tell filling cycles from clearing ones. onDraw paints the wedge inside bounds,
 * which onSizeChanged sizes to fit inside the view or to cover it. Colour, alpha, duration,
 * interpolator and the inscribed flag come from XML attributes.
 */
package com.elrovio.camera.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FastCaptureProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Cycle length in milliseconds when the duration attribute is absent.
     */
    private static final int DEFAULT_DURATION = 1000;
    private static final int DEFAULT_CIRCLE_COLOR = 0xFF888888;
    /**
     * A fraction of full opacity; setCircleAlpha turns 0.5 into 127.
     */
    private static final float DEFAULT_CIRCLE_ALPHA = 0.5f;
    private static final boolean DEFAULT_ENABLED = true;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock.
     */
    private static final int START_ANGLE = -90;

    private Paint circlePaint;
    private ValueAnimator animator;
    private RectF bounds;
    private int sweepAngle = 0;
    /**
     * One-based number of the current cycle: odd cycles fill and even cycles clear.
     * onAnimationCancel resets it to 1, so a restart begins with a fill.
     */
    private int cycleCount = 1;
    /**
     * True: the circle fits inside the view. False: it reaches the view's corners.
     */
    private boolean inscribed;

    public FastCaptureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        animator = ValueAnimator.ofFloat(0, 1);
        // Repeats without end, so the animation stops only when stopAnimation cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.addListener(this);

        bounds = new RectF();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FastCaptureProgressBar);
        // Indexes into the FastCaptureProgressBar styleable: 4 colour, 2 alpha, 0 duration, 1
        // interpolator, 3 inscribed flag.
        int circleColor = typedArray.getColor(4, DEFAULT_CIRCLE_COLOR);
        float circleAlpha = typedArray.getFloat(2, DEFAULT_CIRCLE_ALPHA);
        int animDuration = typedArray.getInteger(0, DEFAULT_DURATION);
        int interpolatorId = typedArray.getResourceId(1, android.R.anim.linear_interpolator);
        inscribed = typedArray.getBoolean(3, DEFAULT_ENABLED);

        // Colour is set before alpha because Paint.setColor also replaces the alpha channel. A
        // later setCircleColor call therefore discards the alpha set here.
        setCircleColor(circleColor);
        setCircleAlpha(circleAlpha);
        setAnimationDuration(animDuration);
        // A resource id of 0 or less means there is no interpolator resource to load.
        if (interpolatorId > 0) setInterpolatorFromResource(context, interpolatorId);
        typedArray.recycle();
    }

    public void startAnimation(){
        // Makes the view visible before starting. Does nothing if the animation is already
        // running.
        if(!animator.isRunning()){
            setVisibility(VISIBLE);
            animator.start();
        }
    }

    public void stopAnimation(){
        // Does nothing unless running. cancel() triggers onAnimationCancel, which resets
        // cycleCount before the view is set to GONE.
        if(animator.isRunning()){
            animator.cancel();
            setVisibility(GONE);
        }
    }


    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {
        cycleCount = 1;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
       cycleCount++;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float angle = (float) animation.getAnimatedValue() ;
        // With angle 0.25, an odd cycle gives sweep 90, a quarter filled clockwise from the top.
        // An even cycle gives -270, three quarters drawn counter-clockwise from the top, so the
        // cleared part grows clockwise.
        if(cycleCount%2 == 1){
            sweepAngle = (int) (360*angle);
        }else{
            sweepAngle = (int) (360*angle) - 360;
        }
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // useCenter true joins the arc to the centre, so the shape drawn is a filled wedge.
        canvas.drawArc(bounds, START_ANGLE, sweepAngle, true, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // There is no intrinsic size: an exact spec keeps its size, while wrap_content and
        // unspecified specs resolve to 0.
        int width = View.resolveSize(0, widthMeasureSpec);
        int height = View.resolveSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int centerX = w / 2;
        int centerY = h / 2;

        float circleX ;
        float circleY ;
        float circleRadius;

        if(inscribed){
            // Uses half the width only. A 200x300 view gets radius 100 centred at (100, 150),
            // touching the left and right edges.
            circleRadius = centerX;
        }else{
            // Half the diagonal, plus 0.5. A 200x300 view gives sqrt(100² + 150²) ≈ 180.3, then
            // about 180.8.
            circleRadius =  (float) (0.5 + Math.sqrt((double) centerX * centerX + centerY * centerY));//外切
        }

        circleX = centerX;
        circleY = centerY;

        bounds.set(circleX - circleRadius, circleY - circleRadius, circleX + circleRadius, circleY + circleRadius);
    }

    public void setAnimationDuration(int millisecond) {
        animator.setDuration(millisecond);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setCircleAlpha(float alpha) {
        // Truncates: 0.5 gives 127 and 1.0 gives 255.
        int a = (int) (255 * alpha);
        circlePaint.setAlpha(a);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    public void setInterpolatorFromResource(Context context, int interpolatorId) {
        setAnimationInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
    }
}
