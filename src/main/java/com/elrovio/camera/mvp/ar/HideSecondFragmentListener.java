/*
 * After a hide animation ends, hides the second fragment if it is showing and hides the panel
 * view. It then always switches to target 3 from the current position.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

class HideSecondFragmentListener extends AnimatorListenerAdapter {

    final FragmentManager fragmentManager;

    final ArFilterHelper controller;

    HideSecondFragmentListener(ArFilterHelper controller, FragmentManager fragmentManager) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.activity == null || controller.activity.isFinishing()) {
            return;
        }
        if(controller.secondFragment != null && !controller.secondFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(controller.secondFragment).commitAllowingStateLoss();
        }
        controller.views.panelView.setVisibility(View.GONE);
        // The sibling listeners pass 0 as the last argument; here it is 3. Both numbers are fixed
        // rather than taken from the constructor.
        controller.switchTo(3, controller.currentPosition, 3);
    }
}
