/*
 * Restores a NewFeatureDialog to its interactive state once its animation ends. Both option
 * buttons become fully opaque and clickable, the skip button is enabled and recoloured, the
 * countdown view is reset to 5000 and hidden, and the dialog becomes cancelable again. Only
 * onAnimationEnd does any work; the other three callbacks are empty.
 */
package com.drarerix.came.widget.dialog;

import android.animation.Animator;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.util.ResourceUtils;

class AnimationEndListener implements Animator.AnimatorListener {

    final NewFeatureDialog owner;
    AnimationEndListener(NewFeatureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
            owner.formerButton.setAlpha(1.0f);
            owner.latterButton.setAlpha(1.0f);
            owner.formerButton.setEnabled(true);
            owner.latterButton.setEnabled(true);
            owner.skipButton.setEnabled(true);
            owner.skipButton.setTextColor(ResourceUtils.getColor(
                    owner.activity.getResources(), R.color.color_fb5986));

            owner.countDownView.setCurrentTime(5000);
            owner.countDownView.setVisibility(View.GONE);
            owner.setCancelable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
