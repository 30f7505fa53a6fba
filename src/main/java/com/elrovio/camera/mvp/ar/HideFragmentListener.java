/*
 * When a hide animation ends, hides the panel fragment if it is visible and hides the panel view.
 * Depending on the helper's stored panelVisibility, it then switches to targetIndex.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

class HideFragmentListener extends AnimatorListenerAdapter {

    final FragmentManager fragmentManager;

    final int targetIndex;

    final ArFilterHelper controller;

    HideFragmentListener(ArFilterHelper controller, FragmentManager fragmentManager, int targetIndex) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.activity == null || controller.activity.isFinishing()) {
            return;
        }
        if (controller.panelFragment != null && !controller.panelFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(controller.panelFragment).commitAllowingStateLoss();
        }
        controller.views.panelView.setVisibility(View.GONE);
        // This reads the helper's panelVisibility field, not the panel view's visibility. The view
        // was just set to GONE and would always skip the switch.
        if (controller.panelVisibility != View.GONE) {
            controller.switchTo(targetIndex, controller.currentPosition, 0);
        }
    }
}
