/*
 * Animator listener that LottieOverlayPositioner attaches to the finger animation: when the first
 * playback ends, it detaches itself, loads the second asset, and plays it with repeat count -1,
 * which repeats without end.
 */
package com.drarerix.came.beautymain.activity;

import android.animation.Animator;

import com.airbnb.lottie.LottieCompositionFactory;
import com.renvozo.library.application.BaseApplication;

class SecondLottieAnimatorListener implements Animator.AnimatorListener {
    final LottieOverlayPositioner owner;

    SecondLottieAnimatorListener(LottieOverlayPositioner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing itself first means it reacts only to the first animation's end and never
        // reloads the second asset again.
        owner.activity.fingerAnimation.removeAnimatorListener(this);
        LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/second_data.json").addListener(result -> {
            owner.activity.fingerAnimation.setComposition(result);
            owner.activity.fingerAnimation.playAnimation();
            owner.activity.fingerAnimation.setRepeatCount(-1);
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
