/*
 * When its animation ends, hides the tool fragment if it is visible and makes sure the AR search
 * view is shown. It then has the shared ArFilterHelper switch from currentPosition to the position
 * given at construction.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

class ShowPanelListener extends AnimatorListenerAdapter {

    final ArFilterHelper controller;

    final FragmentManager fragmentManager;

    final int position;

    ShowPanelListener(ArFilterHelper controller, FragmentManager fragmentManager, int position) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.activity == null || controller.activity.isFinishing()) {
            return;
        }
        if (controller.toolFragment != null && !controller.toolFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(controller.toolFragment).commitAllowingStateLoss();
        }
        if (controller.views.arSearchView.getVisibility() != View.VISIBLE) {
            controller.views.arSearchView.setVisibility(View.VISIBLE);
        }
        // The switch runs even when the tool fragment was absent or already hidden, unlike the AR
        // group listener, which stops early in that case.
        controller.switchTo(position, controller.currentPosition, 0);
    }
}
