package com.drarerix.came.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the switch's listener the new state once the knob has finished moving.
 */
class SwitchAnimatorListener extends AnimatorListenerAdapter {

    final PlanBSwitch planBSwitch;

    SwitchAnimatorListener(PlanBSwitch planBSwitch) {
        this.planBSwitch = planBSwitch;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (planBSwitch.listener != null) {
            planBSwitch.listener.onStateChanged(planBSwitch.on);
        }
    }
}
