/*
 * Draws two stroked paths and two white oval tips whose shapes and alphas live in package-private
 * fields. The Tips* listener objects, each given this view, change those fields; onDraw only
 * paints them. start derives the animators from the view's size. It starts a 300 ms intro and a
 * centre-pinned point animator at once, while pathAnimator (fade-in with both moves, then
 * fade-out) is kept in a field and not started here. stop strips listeners and cancels both stored
 * animators, and detaching calls it.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.AnimatorSet;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hint that shows a two-finger spread: two finger tips fade in at the centre, move apart leaving
 * a trail, fade out, and start again until stop.
 */
public class BeautyTipsAnimatorView extends View {

    /**
     * Package-private so the listener classes can reach them. Both tips start fully transparent in
     * the constructor.
     */
    final Drawable firstTipDrawable = tipDrawable();
    final Drawable secondTipDrawable = tipDrawable();
    final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path firstPath = new Path();
    final Path secondPath = new Path();
    final RectF firstTipRect = new RectF();
    final RectF secondTipRect = new RectF();
    final Rect firstTipBounds = new Rect();
    final Rect secondTipBounds = new Rect();
    boolean firstPathNeedsMove = true;
    boolean secondPathNeedsMove = true;
    final float tipRadius;
    AnimatorSet pathAnimator;
    private ValueAnimator introAnimator;

    public BeautyTipsAnimatorView(Context context) {
        this(context, null);
    }

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 14 dp: at density 3 that is 42 px, and the stroke is twice that, 84 px, so a trail is as
        // wide as a tip.
        tipRadius = 14 * density;
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(2 * tipRadius);
        // Paths and tips start invisible; nothing shows until a listener raises an alpha.
        pathPaint.setAlpha(0);
        firstTipDrawable.setAlpha(0);
        secondTipDrawable.setAlpha(0);
    }

    private static Drawable tipDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(Color.WHITE);
        return drawable;
    }

    public void start() {
        // Clears what a previous call stored, so those animators do not keep running alongside the
        // new ones.
        stop();
        // Before layout the size is 0 and every offset below would be 0, so the call is retried
        // later from the view's message queue.
        if (getWidth() == 0 || getHeight() == 0) {
            post(this::start);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each tip travels a quarter of the shorter side along a diagonal. On a 400 x 800 view dx
        // is 100, so the tips go from (200, 400) to (100, 300) and (300, 500).
        float dx = Math.min(getWidth(), getHeight()) / 4f;
        PointF center = new PointF(cx, cy);

        ValueAnimator firstMove = ValueAnimator.ofObject(new PointFEvaluator(), center, new PointF(cx - dx, cy - dx));
        firstMove.addUpdateListener(new TipsPathRectListener(this));
        ValueAnimator secondMove = ValueAnimator.ofObject(new PointFEvaluator(), center, new PointF(cx + dx, cy + dx));
        secondMove.addUpdateListener(new TipsPathListener(this));
        firstMove.setDuration(800);
        secondMove.setDuration(800);
        // Counts down from 0x4C (76) to 0 over 400 ms, after the moves.
        ValueAnimator fadeOut = ValueAnimator.ofInt(0x4C, 0);
        fadeOut.addUpdateListener(new TipsOverlayAlphaListener(this));
        fadeOut.addUpdateListener(new TipsDualAlphaInvalidateListener(this));
        fadeOut.setDuration(400);
        ValueAnimator fadeIn = ValueAnimator.ofInt(0, 255);
        fadeIn.addUpdateListener(new TipsDualAlphaListener(this));
        fadeIn.setDuration(200);

        pathAnimator = new AnimatorSet();
        AnimatorSet move = new AnimatorSet();
        // The fade-in and both moves share one 800 ms window, and the fade-in ends at 200 ms. With
        // the fade-out and the start delay, one pass takes 200 + 800 + 400 = 1400 ms.
        move.playTogether(fadeIn, firstMove, secondMove);
        pathAnimator.playSequentially(move, fadeOut);
        pathAnimator.setStartDelay(200);
        pathAnimator.addListener(new TipsResetListener(this));

        // Start and end are both the centre, so every update hands the listeners the same point,
        // for the default 300 ms.
        ValueAnimator pointAt = ValueAnimator.ofObject(new PointFEvaluator(), center, center);
        pointAt.addUpdateListener(new TipsRectUpdateListener(this));
        pointAt.addUpdateListener(new TipsPathListener(this));
        introAnimator = ValueAnimator.ofInt(0, 255);
        introAnimator.addUpdateListener(new TipsAlphaListener(this));
        introAnimator.addUpdateListener(new TipsAlphaInvalidateListener(this));
        introAnimator.addListener(new TipsRestartListener(this));
        introAnimator.setDuration(300);
        // Only these two start here; pathAnimator stays in its field.
        pointAt.start();
        introAnimator.start();
    }

    public void stop() {
        if (introAnimator != null) {
            // Listeners are removed first, so the cancel and end callbacks that cancel fires reach
            // none of them.
            introAnimator.removeAllListeners();
            introAnimator.cancel();
            introAnimator = null;
        }
        if (pathAnimator != null) {
            pathAnimator.removeAllListeners();
            pathAnimator.cancel();
            pathAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animators before the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trails are painted before the tips, so the tips sit on top.
        canvas.drawPath(firstPath, pathPaint);
        canvas.drawPath(secondPath, pathPaint);
        firstTipDrawable.draw(canvas);
        secondTipDrawable.draw(canvas);
    }
}
