/*
 * Plays the intro animation for the fragment's views. startAnimation first measures positions,
 * then fades in two large icon containers laid over the small icons while sliding the content
 * container down. Placement uses coordinates relative to the root layout, so the root's on-screen
 * y is measured first and subtracted from the y of each placed view. playCurveAnimation flies a
 * view along a quadratic Bezier curve while shrinking and fading it, and showImageScaleIn pops in
 * a red dot at the stored anchor. The end listener is reached only through showImageScaleIn when
 * asked to forward its end.
 */
package com.elrovio.camera.movingaverage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.drarerix.came.util.LayoutUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMovingAverageBinding;

public class MovingAverageAnimator {

    FragmentMovingAverageBinding binding;
    /**
     * Screen positions from the caller: index 1 is a y made root-relative by adjustForStatusBar,
     * index 2 an x used as the red dot's right edge. The array is changed in place.
     */
    int[] anchorPositions;
    float pivotX, pivotY;
    float offsetX, offsetY;
    private int statusBarHeight;
    AnimationEndListener endListener;

    MovingAverageAnimator(FragmentMovingAverageBinding binding,
                          int[] positions) {
        this.binding = binding;
        this.anchorPositions = positions;
    }

    /**
     * Centres the large container over the source view: a source at screen x 100 with width 60 and
     * a container 120 wide gives x = 100 + 30 - 60 = 70.
     */
    private void positionOverlay(View source) {
        int[] loc = new int[2];
        source.getLocationOnScreen(loc);
        offsetX = loc[0] + source.getWidth() / 2.0f - binding.smoothBigIconContainer.getWidth() / 2.0f;
        offsetY = loc[1] + source.getHeight() / 2.0f - binding.smoothBigIconContainer.getHeight() / 2.0f - statusBarHeight;
        LayoutUtil.setX(binding.smoothBigIconContainer, (int) offsetX);
        LayoutUtil.setY(binding.smoothBigIconContainer, (int) offsetY);
    }

    /**
     * Must run before the two placement methods, which read statusBarHeight; each call subtracts
     * from anchorPositions[1] again.
     */
    private void adjustForStatusBar() {
        int[] buf = new int[2];
        binding.rootLayout.getLocationOnScreen(buf);
        anchorPositions[1] -= buf[1];
        statusBarHeight = buf[1];
    }

    private void layoutAll() {
        adjustForStatusBar();
        positionOverlay(binding.smoothIcon);
        alignPivotView(binding.skinIcon);
    }

    private void alignPivotView(View other) {
        int[] loc = new int[2];
        other.getLocationOnScreen(loc);
        pivotX = loc[0] + other.getWidth() / 2.0f - binding.skinBigIconContainer.getWidth() / 2.0f;
        pivotY = loc[1] + other.getHeight() / 2.0f - binding.skinBigIconContainer.getHeight() / 2.0f - statusBarHeight;
        LayoutUtil.setX(binding.skinBigIconContainer, (int) pivotX);
        LayoutUtil.setY(binding.skinBigIconContainer, (int) pivotY);
    }

    private void playFadeInAnimation() {
        binding.skinBigIconContainer.setVisibility(View.VISIBLE);
        binding.smoothBigIconContainer.setVisibility(View.VISIBLE);
        binding.skinIcon.setVisibility(View.INVISIBLE);
        binding.smoothIcon.setVisibility(View.INVISIBLE);

        AnimatorSet fadeSet = new AnimatorSet();
        final long DURATION = 200;

        ObjectAnimator skinAlpha = ObjectAnimator.ofFloat(binding.skinBigIconContainer, "alpha", 0.2f, 1.0f)
                .setDuration(DURATION);
        // The content container slides down by its own full height over the same 200 ms while both
        // icons fade in from 20 percent.
        ObjectAnimator bgTransY = ObjectAnimator.ofFloat(binding.contentContainer, "translationY", 0f,
                binding.contentContainer.getHeight()).setDuration(DURATION);
        ObjectAnimator smoothAlpha = ObjectAnimator.ofFloat(binding.smoothBigIconContainer, "alpha", 0.2f, 1.0f)
                .setDuration(DURATION);
        fadeSet.playTogether(skinAlpha, bgTransY, smoothAlpha);
        fadeSet.addListener(new HideAnimationListener(this));
        fadeSet.start();
    }

    /**
     * The evaluator yields an offset from the start point, so translation begins at zero and moves
     * the view relative to its laid-out place.
     */
    final void playCurveAnimation(View view, float startX, float startY, float endX, float endY, boolean fromSkin) {
        AnimatorSet motionSet = new AnimatorSet();

        PointF controlPt = new PointF((startX + endX) / 2, (endX + endY) / 2);
        PointF sourcePt = new PointF(startX, startY);
        PointF destPt = new PointF(endX, endY);
        final long DURATION = 600;
        ValueAnimator transA = ValueAnimator.ofObject(new BezierEvaluator(controlPt), sourcePt, destPt)
                .setDuration(DURATION);
        transA.addUpdateListener(valueAnimator -> {
            PointF pos = (PointF) valueAnimator.getAnimatedValue();
            view.setTranslationX(pos.x);
            view.setTranslationY(pos.y);
        });
        ObjectAnimator transX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.3f).setDuration(DURATION);
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.3f).setDuration(DURATION);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(DURATION);
        // A top-left pivot makes the shrink to 30 percent pull the view toward that corner rather
        // than its centre.
        view.setPivotX(0);
        view.setPivotY(0);
        motionSet.playTogether(transA, transX, transY, alpha);
        motionSet.addListener(new ToggleAnimationListener(this, fromSkin));
        motionSet.start();
    }

    void showImageScaleIn(boolean forwardEnd) {
        View dot = binding.redDot;
        // The dot's right edge lands on anchorPositions[2] and its top on the already adjusted
        // anchorPositions[1].
        LayoutUtil.setX(dot, anchorPositions[2] - dot.getWidth());
        LayoutUtil.setY(binding.redDot, anchorPositions[1]);
        binding.redDot.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        final long DURATION = 160;
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(binding.redDot, "scaleX", 0.0f, 1.0f);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(binding.redDot, "scaleY", 0.0f, 1.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.redDot, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(xAnim.setDuration(DURATION),
                yAnim.setDuration(DURATION),
                alphaAnim.setDuration(DURATION));
        // Only when forwardEnd is true does the end of this animation reach the external end listener.
        if (forwardEnd) {
            animatorSet.addListener(new AnimationEndForwarder(this));
        }
        animatorSet.start();
    }

    void startAnimation() {
        layoutAll();
        playFadeInAnimation();
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        endListener = animationEndListener;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF tempPoint = new PointF();
        private PointF controlPoint;

        BezierEvaluator(PointF pointF) {
            this.controlPoint = pointF;
        }

        //fraction代表进度,     startValue代表初始位置,    endValue代表结束位置
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // Quadratic Bezier weights (1-t)^2, 2t(1-t) and t^2 sum to 1; at t = 0.5 the point is
            // 0.25 start + 0.5 control + 0.25 end.
            float oneMinus = 1 - fraction;
            float factorB = oneMinus * oneMinus;
            float factorA = 2 * fraction * oneMinus;
            float factorC = fraction * fraction;
            // Coordinates are cut to whole pixels before the start is subtracted.
            int x = (int) (factorB * startValue.x + controlPoint.x * factorA + endValue.x * factorC);
            int y = (int) (factorB * startValue.y + factorA * controlPoint.y + factorC * endValue.y);
            // One PointF is reused for every frame, so a returned value holds only until the next
            // evaluate call; the update listener copies x and y at once.
            tempPoint.set(x - startValue.x, y - startValue.y);
            return tempPoint;
        }
    }
}
