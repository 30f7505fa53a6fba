/*
 * Places the progress bubble over the seek bar thumb on every animation frame. Its left margin
 * follows the current progress. Its bottom margin moves from bottomOffset towards topOffset as the
 * animated value goes from 0 to 1, and its alpha fades in at the same rate.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Pops the progress bubble up from the bottom offset towards the top offset, over the thumb of the
 * beauty seek bar.
 */
class ProgressBubbleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ArBeautyPanel panel;
    final int bottomOffset;
    final int topOffset;
    final int progressWidth;
    final float bubbleCenterPadding;

    ProgressBubbleAnimatorListener(ArBeautyPanel panel, int bottomOffset, int topOffset, int progressWidth, float bubbleCenterPadding) {
        this.panel = panel;
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        this.progressWidth = progressWidth;
        this.bubbleCenterPadding = bubbleCenterPadding;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int progress = panel.binding.aiBeautySeekBar.getProgress();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panel.binding.tvProgress.getLayoutParams();
        // Centres the bubble on the thumb: with progressWidth 400, progress 50, padding 20 and a
        // 60-pixel bubble the margin is 200 + 20 - 30 = 190.
        params.leftMargin = (int) (progressWidth * progress / 100f + bubbleCenterPadding - panel.binding.tvProgress.getWidth() / 2f);
        params.bottomMargin = (int) (bottomOffset + (topOffset - bottomOffset) * value);
        panel.binding.tvProgress.setLayoutParams(params);
        panel.binding.tvProgress.setAlpha(Math.min(1f, value));
    }
}
