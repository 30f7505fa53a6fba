/*
 * Animates the beauty panel's progress label. On each frame it scales the label's size by the
 * animated value, positions it over the seek bar's current progress, and shows that progress as
 * text.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;

class ProgressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArBeautyPanel owner;
    final int startWidth;
    final int startHeight;
    final int marginScale;
    final float marginOffset;

    ProgressAnimationUpdateListener(ArBeautyPanel owner, int startWidth, int startHeight, int marginScale, float marginOffset) {
        this.owner = owner;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.marginScale = marginScale;
        this.marginOffset = marginOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values, or this cast fails. The value scales the starting
        // width and height.
        float scale = (Float) animation.getAnimatedValue();
        float widthParam = startWidth * scale;
        float heightParam = startHeight * scale;
        int curProgress = owner.binding.aiBeautySeekBar.getProgress();
        ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) owner.binding.tvProgress.getLayoutParams();
        textParams.width = (int) (widthParam);
        textParams.height = (int) (heightParam);

        // Maps progress 0..100 onto marginScale and adds the offset, then subtracts half the
        // scaled width to centre the label. For example, scale 600, progress 50, offset 20 and
        // width 40 give 300+20-20 = 300.
        double leftMargin = marginScale * curProgress / 100f + marginOffset;
        leftMargin -= 0.5 * widthParam;
        textParams.leftMargin = (int) leftMargin;
        owner.binding.tvProgress.setText(curProgress + "");
    }
}
