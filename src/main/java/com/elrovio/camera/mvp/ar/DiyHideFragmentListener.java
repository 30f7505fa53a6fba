/*
 * When the hide animation ends, hides the DIY fragment and the panel view. With mode 1 it also
 * resets to position 0, re-enables paging and switches through the shared ArFilterHelper.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class DiyHideFragmentListener extends AnimatorListenerAdapter {

    final FragmentManager fragmentManager;

    final int mode;

    final int targetPosition;

    final ArFilterHelper controller;

    DiyHideFragmentListener(ArFilterHelper controller, FragmentManager fragmentManager, int mode, int targetPosition) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.mode = mode;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.activity == null || controller.activity.isFinishing()) {
            return;
        }

        if (controller.diyFragment != null && !controller.diyFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(controller.diyFragment).commitAllowingStateLoss();
        }

        // Outside the DIY_REMOVE_TEST group the DIY view is shown again, even if the fragment was
        // already hidden.
        if(!AbTestUtils.isAbTestEnabled(controller.activity, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            controller.views.diyView.setVisibility(View.VISIBLE);
        }
        controller.views.panelView.setVisibility(View.GONE);
        // Only mode 1 resets. There the DIY view ends GONE whatever the test check above decided,
        // because it is hidden after the switch.
        if (mode == 1) {
            controller.currentPosition = 0;
            controller.activity.setPagingEnabled(true);
            controller.switchTo(targetPosition, controller.currentPosition, 0);
            controller.views.diyView.setVisibility(View.GONE);
        }
    }
}
